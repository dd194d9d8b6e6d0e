/*
 * Counts down, and on each tick stores the remaining milliseconds in Utility.timeValue and shows
 * the elapsed time in the activity's txtTimer view and window title; finishing only logs.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.widget.TextView;

import com.talbemex.quizpapa.R;

public class WhizPuzzleTimer extends CountDownTimer {
	
	Activity activity;
	
	public WhizPuzzleTimer(long millisInFuture, long countDownInterval, Activity act) {
		super(millisInFuture, countDownInterval);
		activity = act;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		TextView txtTimer = (TextView) activity.findViewById(R.id.txtTimer);
		Utility.timeValue = millisUntilFinished;
		txtTimer.setText(convertToTime(Utility.timeValue));
		
		Display getOrient = activity.getWindowManager().getDefaultDisplay();
		int gap = (getOrient.getWidth() - 26) / 4;
		String space = "";
		
		for(int i=gap ; i >= 0 ; i--){
			space.concat(" ");
		}
		activity.setTitle("Quiz Papa                                        "+space+convertToTime(Utility.timeValue)); 
	}

	@Override
	public void onFinish() {
		Log.i("timer", "this is onfinish");		
	}
	
	// Elapsed time, counted from a one-hour start
	private String convertToTime(long t){
		// Example: 3540000 ms left gives 60000 elapsed, shown as "00:01:00"; the value matches the
		// real elapsed time only for a countdown started at one hour.
		return Utility.convertToTime(3600000L - t);
	}

}
