/*
 * Shows one stored quiz question at a time, reading it from DBAdapter by the position kept in
 * Utility.currentQuestionNo, and runs a per-question WhizQuizTimer that restarts on each Next.
 * Pressing Next writes the chosen option text back to the database, advances the shared counter
 * and reloads the views. When the button label reads "Finish", pressing it instead stores the last
 * answer, resets the shared counters and opens Result. Quiz progress, total count and timer value
 * live in static Utility fields, so they outlive any one instance of this activity. A sliding
 * drawer holds a ScratchPad for notes, and AdSinglton shows ads when the drawer opens and when the
 * quiz finishes.
 */
package com.talbemex.quizpapa.WhizQuiz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.talbemex.quizpapa.AdSinglton;
import com.talbemex.quizpapa.R;

import java.util.Timer;

public class PlayQuiz extends Activity
{
	private EditText etTimer;
	private EditText etSubject;

	private RadioButton rbOptionA, rbOptionB, rbOptionC, rbOptionD, rbDummy;

	private Question question;
	private EditText etCurrentQuestionNo;
	private TextView etQuestion;
	Timer aTimer;
	WhizQuizTimer whizQuizTimer;
	SlidingDrawer sd;
	boolean isDrawarOpen = false;
	ScrollView scrlVer;
	boolean isTimerStarted = false;
	/**
	 * Static, so the value saved in onPause is shared across instances; onResume copies it back
	 * into Utility.countDownTimerValue.
	 */
	static long timerPausedValue;
	SharedPreferences mySharedPreferences;
	/**
	 * Item id handed to menu.add and matched again in onOptionsItemSelected.
	 */
	private final int MENU_QUIZ_SETTINGS = 1;
	private AdSinglton adSinglton;
	private boolean isRepeatQuiz;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// True when launched with the "repeat_quiz" extra; it skips the ad load below and makes
		// Back return to Result.
		isRepeatQuiz = getIntent().getBooleanExtra("repeat_quiz", false);
		Utility.IS_FROM_PLAY_QUIZ = false;
		Utility.isFromScreenRotation = true;
		// RequestQuestion sets this only once the last question from the server was stored. When
		// it is false nothing is inflated and only a toast is shown, leaving the views, timer and
		// adSinglton unset.
		if (Utility.QUESTION_RECEIVED)
		{
			setContentView(R.layout.quiz_play);
			etTimer = (EditText) findViewById(R.id.etTimer);
			etSubject = (EditText) findViewById(R.id.etType);
			mySharedPreferences = getSharedPreferences(Utility.WHIZPREF, MODE_PRIVATE);
			etSubject.setText(Utility.getStringPreference(Utility.SELECTED_TYPE_NAME, mySharedPreferences));

			// Starts at the shared question number and remaining time rather than at the
			// beginning, so a recreated activity picks up where the previous one stopped.
			showQuestion(Utility.currentQuestionNo);
			startWhizTimer(Utility.countDownTimerValue);
			Button btnNext = (Button) findViewById(R.id.btnNext);
			// The label "Finish" is the state that getNextQuestion tests. For example, with 5
			// questions, arriving here at question 5 relabels the button so the next press ends
			// the quiz.
			if (Utility.currentQuestionNo == Utility.TOTAL_QUESTION_NO)
			{
				btnNext.setText("Finish");
			}
			btnNext.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					getNextQuestion();
					Utility.showPreviousValue = "";

				}
			});

			sd = (SlidingDrawer) findViewById(R.id.slidingDrawer1);
			LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);
			final ScratchPad scratchPad;

			scratchPad = new ScratchPad(PlayQuiz.this);

			contentLayout.addView(scratchPad);
			Button clear = (Button) findViewById(R.id.btnClear);
			clear.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					scratchPad.clearNotePad();
				}
			});
			sd.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener()
			{

				@Override
				public void onDrawerOpened()
				{
					isDrawarOpen = true;
					adSinglton.showAdLoadNext(PlayQuiz.this, 150L);
				}
			});
			sd.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener()
			{

				@Override
				public void onDrawerClosed()
				{
					isDrawarOpen = false;
				}
			});
			// Assigned after the drawer listener that uses it; that listener only runs on a later
			// drawer open, by which time this field is set.
			adSinglton = AdSinglton.getInstance(getApplicationContext());
			if (!isRepeatQuiz)
			{
				adSinglton.loadAd(this);
			}
		}
		else
		{
			Toast.makeText(
					PlayQuiz.this,
					"Unable to start Quiz! Please go to Quiz Settings and select different Subject or Category or Difficulty level! ",
					Toast.LENGTH_LONG).show();

		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Utility.isLoadingFirst = true;
		if (isTimerStarted)
		{
			cancelTimer();
		}
		Log.i("timer", "this is onDestroy");
		Utility.showPreviousValue = "";
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Restores the count saved by onPause. A new timer starts only when none is running, so
		// right after onCreate the timer started there keeps going.
		Utility.countDownTimerValue = timerPausedValue;
		if (!isTimerStarted && Utility.QUESTION_RECEIVED)
		{

			startWhizTimer(Utility.countDownTimerValue);
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
		// the ad helper is only set up when questions were received
		if (adSinglton != null)
		{
			adSinglton.showAdOnFinish=false;
		}
		// Only when Utility.isFromScratchPad is set does pausing stop the timer and save the
		// remaining time. timerPausedValue keeps the full value while the shared value drops by
		// one second; for example, 30000 is saved and 29000 is left in Utility.
		if (Utility.isFromScratchPad)
		{
			if (isTimerStarted)
			{
				cancelTimer();
			}
			timerPausedValue = Utility.countDownTimerValue;
			Utility.countDownTimerValue = Utility.countDownTimerValue - 1000L;
		}

	}

	/**
	 * Each caller here either cancels the previous timer first or calls only while isTimerStarted
	 * is false, so one timer runs at a time.
	 */
	void startWhizTimer(long timeValue)
	{
		isTimerStarted = true;
		whizQuizTimer = new WhizQuizTimer(timeValue, 1000L, PlayQuiz.this);
		whizQuizTimer.start();
	}

	/**
	 * The flag check avoids calling cancel before any timer has been created.
	 */
	void cancelTimer()
	{
		if (isTimerStarted)
			whizQuizTimer.cancel();
		isTimerStarted = false;
	}

	public void showQuestion(long questionNo)
	{
		Button btnNext = (Button) findViewById(R.id.btnNext);
		if (Utility.TOTAL_QUESTION_NO == 1)
		{
			btnNext.setText("Finish");
		}

		scrlVer = (ScrollView) findViewById(R.id.scrlVer);
		scrlVer.scrollTo(0, 0);
		// Question numbers past TOTAL_QUESTION_NO leave the views as they are.
		if (questionNo <= Utility.TOTAL_QUESTION_NO)
		{
			// A fresh adapter is opened for each question; the finally block closes it even when
			// the query throws SQLException.
			DBAdapter adapter = new DBAdapter(getBaseContext());
			try
			{
				adapter.open();
				question = adapter.getQuestion(questionNo);
				etCurrentQuestionNo = (EditText) findViewById(R.id.etCurrentQuestionNo);
				etQuestion = (TextView) findViewById(R.id.etQuestion);
				rbOptionA = (RadioButton) findViewById(R.id.rbOptionA);
				rbOptionB = (RadioButton) findViewById(R.id.rbOptionB);
				rbOptionC = (RadioButton) findViewById(R.id.rbOptionC);
				rbOptionD = (RadioButton) findViewById(R.id.rbOptionD);
				rbDummy = (RadioButton) findViewById(R.id.rbDummy);
				// The counter shows Utility.currentQuestionNo rather than the questionNo argument;
				// every caller in this class passes that same value.
				etCurrentQuestionNo.setText(Long.toString(Utility.currentQuestionNo) + "/"
						+ Utility.TOTAL_QUESTION_NO);

				etQuestion.setText(question.getQuestion());
				rbOptionA.setText(question.getOptionA());
				rbOptionB.setText(question.getOptionB());
				rbOptionC.setText(question.getOptionC());
				rbOptionD.setText(question.getOptionD());
			}
			catch (SQLException e)
			{
				Toast.makeText(PlayQuiz.this, "Unable to continue Quiz! Please press back button on device",
						Toast.LENGTH_LONG).show();
			}
			finally
			{
				adapter.close();
			}
		}

	}

	private String getSelectedOption()
	{
		// Returns the text of the first checked option in A to D order, or "" when none is
		// checked, and that is what gets stored for an unanswered question. rbDummy is never read.
		return rbOptionA.isChecked() ? question.getOptionA() : rbOptionB.isChecked() ? question.getOptionB() : rbOptionC
				.isChecked() ? question.getOptionC() : rbOptionD.isChecked() ? question.getOptionD() : "";

	}

	public void getNextQuestion()
	{
		Button btnNext = (Button) findViewById(R.id.btnNext);
		// The button text doubles as the end-of-quiz flag, set in onCreate, in showQuestion and in
		// the else branch below.
		if (btnNext.getText().equals("Finish"))
		{
			adSinglton.showAdOnFinish = true;
			adSinglton.showAdQuiz(PlayQuiz.this, 10L);

			DBAdapter adapter = new DBAdapter(getBaseContext());
			adapter.open();
			adapter.setSelectedOption(Utility.currentQuestionNo, getSelectedOption());
			adapter.close();
			// The timer is cancelled and the shared value reset to a full period so the next quiz
			// starts fresh. currentQuestionNo goes back to 1 after finish(), which only schedules
			// the close.
			cancelTimer();
			Utility.countDownTimerValue = Utility.QUESTION_TIME_PERIOD;
			Intent i = new Intent(PlayQuiz.this, Result.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
			Utility.currentQuestionNo = 1;
		}
		else
		{
			DBAdapter adapter = new DBAdapter(getBaseContext());
			adapter.open();
			adapter.setSelectedOption(Utility.currentQuestionNo, getSelectedOption());
			adapter.close();
			// Checking rbDummy before the next question loads is how the previous answer is
			// cleared; getSelectedOption never reads it.
			rbDummy.setChecked(true);
			// The counter is raised before showQuestion reads it for the label, and the timer is
			// cancelled before a new full-period one starts.
			Utility.currentQuestionNo = Utility.currentQuestionNo + 1;
			cancelTimer();
			showQuestion(Utility.currentQuestionNo);
			Utility.countDownTimerValue = Utility.QUESTION_TIME_PERIOD;
			startWhizTimer(Utility.countDownTimerValue);
			if (Utility.currentQuestionNo == Utility.TOTAL_QUESTION_NO)
			{
				btnNext.setText("Finish");
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_QUIZ_SETTINGS, 1, R.string.quiz_settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		switch (item.getItemId())
		{
			case MENU_QUIZ_SETTINGS:
				// Marks the jump as coming from a quiz and stores false for BYPASS_SETTING_SCREEN
				// before handing over to WhizQuizClient and closing this screen.
				Utility.IS_FROM_PLAY_QUIZ = true;
				mySharedPreferences = getSharedPreferences(Utility.WHIZPREF, MODE_PRIVATE);
				Utility.setBooleanPreference(Utility.BYPASS_SETTING_SCREEN, false, mySharedPreferences);
				Intent intent = new Intent(this, WhizQuizClient.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				return true;
		}
		return false;
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes an open scratch-pad drawer. Only with the drawer closed does it leave
		// this screen, going to Result for a repeat quiz and to WhizQuizClient otherwise.
		if (!isDrawarOpen)
		{
			if (isRepeatQuiz)

			{
				Intent intent = new Intent(this, Result.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(this, WhizQuizClient.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}finish();
		}
		else
		{
			sd.close();
		}

	}
}
