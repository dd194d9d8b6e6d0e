/*
 * Counts down a quiz time limit: each tick records the remaining milliseconds in a shared static
 * field and shows them, formatted, in the activity's timer field; when time runs out it calls the
 * activity's getNextQuestion.
 */
package com.talbemex.quizpapa.WhizQuiz;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.EditText;

import com.talbemex.quizpapa.R;

public class WhizQuizTimer extends CountDownTimer {

    PlayQuiz activity;

    public WhizQuizTimer(long startTime, long interval, PlayQuiz activity){
        super(startTime, interval);
        this.activity = activity;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        EditText etTimer = (EditText)activity.findViewById(R.id.etTimer);
        // Kept in a static field, so the value outlives this timer instance.
        Utility.countDownTimerValue = millisUntilFinished;
        etTimer.setText(convertToTime(Utility.countDownTimerValue));


    }

    @Override
    public void onFinish() {
        Log.i("timer", "this is onfinish");
        activity.getNextQuestion();

    }

    // Formats the remaining milliseconds as "00:0M:SS"
    private String convertToTime(long millis)
    {
        long sec = millis/1000;
        long min = millis/(1000*60);
        String rv = "00:0" + Long.toString(min);
        String s;

        // For 125000 ms, sec is 125 and min is 2, giving ":05" and "00:02:05".
        s = ((sec%60 < 10) ? ":0" + Long.toString(sec%60) : ":" + Long.toString(sec%60));

        rv = rv + s;

        return rv;

    }
}
