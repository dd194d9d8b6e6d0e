/*
 * Steps through the stored questions one at a time after a quiz and marks the options with
 * drawables: the correct option, the user's choice, and a "right" mark when the two match. The
 * position is kept in the static Utility.currentQuestionNo. showQuestion loads that question
 * through DBAdapter, and getNextQuestion advances the number until the Next button reads "Finish".
 * Every way out (Finish, back, or the menu item) resets the number to 1. The layout is set only
 * when Utility.QUESTION_RECEIVED is true; otherwise only a toast is shown.
 */
package com.talbemex.quizpapa.WhizQuiz;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talbemex.quizpapa.R;

public class ReviewResult extends Activity {

	private EditText etCurrentQuestionNo;

	private TextView etQuestion;

	private RadioButton rbOptionA;
	private RadioButton rbOptionB;
	private RadioButton rbOptionC;
	private RadioButton rbOptionD;
	private RadioButton rbDummy;

	private Question question;

	private EditText etTimer;

	private EditText etSubject;

	private AdView adView;
		SharedPreferences mySharedPreferences;

	/**
	 * Id of the single options-menu item; choosing it ends the review in the same way as Finish.
	 */
	private final int MENU_QUIZ_SETTINGS = 1;
	ScrollView scrlVer;
	Toast tost;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Utility.QUESTION_RECEIVED) {

			setContentView(R.layout.quiz_review);
			etTimer = (EditText) findViewById(R.id.etTimer);
			etSubject = (EditText) findViewById(R.id.etType);
			mySharedPreferences = this.getSharedPreferences(Utility.WHIZPREF, MODE_PRIVATE);
			etSubject.setText(Utility.getStringPreference(Utility.SELECTED_TYPE_NAME,mySharedPreferences));

			

			// The review starts at whatever currentQuestionNo already holds; every exit path in
			// this class resets it to 1.
			showQuestion(Utility.currentQuestionNo);
			final Button btnNext = (Button) findViewById(R.id.btnNext);
			
			// If the starting question is already the last one, the button reads Finish straight
			// away.
			if (Utility.currentQuestionNo == Utility.TOTAL_QUESTION_NO){
				btnNext.setText("Finish");
			}

			btnNext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				getNextQuestion();
				}
			});
		}
		else {
		 		Toast.makeText(this, "Unable to start Quiz! Please go to Quiz Settings and select different Subject or Category or Difficulty level! ", Toast.LENGTH_LONG).show();
		} 
		
	    adView = (AdView) findViewById(R.id.ad1);
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // The ad view is in the review layout, which is set only when questions were received.
	    if (adView != null)
	    	adView.loadAd(adRequest);
	}


	public void onDestroy() {
		super.onDestroy();
		Utility.isLoadingFirst = true;
		Log.i("Destroy","this is on destroy");
		}
	
	@Override
	public void onResume() {
	  super.onResume();
	}
	
	@Override
	public void onPause() {
	  super.onPause();
	}

	@Override
	public void onBackPressed(){
		// Reset so that the next review starts from question 1.
		Utility.currentQuestionNo = 1;
		finish();
	}

	//show question on UI
	public void showQuestion(long questionNo) {
		final Button btnNext = (Button) findViewById(R.id.btnNext);

		// In a one-question quiz the first question is also the last.
		if (Utility.TOTAL_QUESTION_NO == 1){
			btnNext.setText("Finish");
		}

		scrlVer = (ScrollView) findViewById(R.id.scrlVer);
	    // Each question is shown from the top of the scroll view.
	    scrlVer.scrollTo(0,0);

		//check question no
		if (questionNo > Utility.TOTAL_QUESTION_NO) {
			// nothing done ignore
		} else {
			// A new adapter is opened for each question, and the finally block closes it even
			// after an SQLException.
			DBAdapter adapter = new DBAdapter(getBaseContext());
			try {
				adapter.open();
				question = adapter.getQuestion(questionNo);

				etCurrentQuestionNo = (EditText) findViewById(R.id.etCurrentQuestionNo);
				etQuestion = (TextView) findViewById(R.id.etQuestion);
				
				rbOptionA = (RadioButton) findViewById(R.id.rbOptionA);
				rbOptionB = (RadioButton) findViewById(R.id.rbOptionB);
				rbOptionC = (RadioButton) findViewById(R.id.rbOptionC);
				rbOptionD = (RadioButton) findViewById(R.id.rbOptionD);
				rbDummy = (RadioButton) findViewById(R.id.rbDummy);

				
				// The label uses Utility.currentQuestionNo rather than the questionNo argument;
				// every caller in this class passes that same value, giving for example "3/10".
				etCurrentQuestionNo.setText(Long.toString(Utility.currentQuestionNo) + "/" + Utility.TOTAL_QUESTION_NO);
				
				etQuestion.setText(question.getQuestion());
				rbOptionA.setText(question.getOptionA());
				rbOptionB.setText(question.getOptionB());
				rbOptionC.setText(question.getOptionC());
				rbOptionD.setText(question.getOptionD());
				rbOptionA.setFocusable(false);
				rbOptionB.setFocusable(false);
				rbOptionC.setFocusable(false);
				rbOptionD.setFocusable(false);
				btnNext.setFocusable(true);
				btnNext.setFocusableInTouchMode(true);

				// The option views are reused between questions, so earlier marks are cleared
				// before the new ones are applied.
				rbOptionA.setBackgroundDrawable(null);
				rbOptionB.setBackgroundDrawable(null);
				rbOptionC.setBackgroundDrawable(null);
				rbOptionD.setBackgroundDrawable(null);
				
				// A selection that is blank after trimming counts as skipped, shown in red and
				// centred; otherwise "Attempted" is shown in blue. Both branches mark the correct
				// option the same way.
				if (question.getOptionSelected().trim().equals("")){
				etTimer.setText("Skipped");
				etTimer.setTextColor(Color.RED);
				etTimer.setGravity(Gravity.CENTER);
				if (question.getOptionA().equals(question.getOptionCorrect())) {
					rbOptionA.setBackgroundDrawable(getResources().getDrawable(R.drawable.currect));
				}
				if (question.getOptionB().equals(question.getOptionCorrect())) {
					rbOptionB.setBackgroundDrawable(getResources().getDrawable(R.drawable.currect));
				}
				if (question.getOptionC().equals(question.getOptionCorrect())) {
					rbOptionC.setBackgroundDrawable(getResources().getDrawable(R.drawable.currect));
				}
				if (question.getOptionD().equals(question.getOptionCorrect())) {
					rbOptionD.setBackgroundDrawable(getResources().getDrawable(R.drawable.currect));
				}
				} else {
					etTimer.setText("Attempted");
					etTimer.setTextColor(Color.BLUE);
					if (question.getOptionA().equals(question.getOptionCorrect())) {
						rbOptionA.setBackgroundDrawable(getResources().getDrawable(R.drawable.currect));
					}
					if (question.getOptionB().equals(question.getOptionCorrect())) {
						rbOptionB.setBackgroundDrawable(getResources().getDrawable(R.drawable.currect));
					}
					if (question.getOptionC().equals(question.getOptionCorrect())) {
						rbOptionC.setBackgroundDrawable(getResources().getDrawable(R.drawable.currect));
					}
					if (question.getOptionD().equals(question.getOptionCorrect())) {
						rbOptionD.setBackgroundDrawable(getResources().getDrawable(R.drawable.currect));
					}
				}

				// The layering order matters. The correct option gets "currect" first, then the
				// selected option is overwritten with "wrong", and then the block below overwrites
				// it with "right" if it is also the correct one. For correct "Paris" and selected
				// "Rome", Paris is "currect" and Rome is "wrong". Options are matched by text, so
				// identical option texts get the same mark.
				if (question.getOptionA().equals(question.getOptionSelected())) {
					rbOptionA.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong));
				}
				if (question.getOptionB().equals(question.getOptionSelected())) {
					rbOptionB.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong));
				}
				if (question.getOptionC().equals(question.getOptionSelected())) {
					rbOptionC.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong));
				}
				if (question.getOptionD().equals(question.getOptionSelected())) {
					rbOptionD.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong));
				}
				// The stored choice is also shown as checked.
				if (question.getOptionA().equals(question.getOptionSelected())) {
					rbOptionA.setChecked(true);
				}
				if (question.getOptionB().equals(question.getOptionSelected())) {
					rbOptionB.setChecked(true);
				}
				if (question.getOptionC().equals(question.getOptionSelected())) {
					rbOptionC.setChecked(true);
				}
				if (question.getOptionD().equals(question.getOptionSelected())) {
					rbOptionD.setChecked(true);
				}
				
				// Replaces the "wrong" mark with "right" only when the option is both correct and
				// selected.
				if (question.getOptionA().equals(question.getOptionCorrect())) {
					if (question.getOptionCorrect().equals(question.getOptionSelected())) {
						rbOptionA.setBackgroundDrawable(getResources().getDrawable(R.drawable.right));
					}
				}
				
				if (question.getOptionB().equals(question.getOptionCorrect())) {
					if (question.getOptionCorrect().equals(question.getOptionSelected())) {
						rbOptionB.setBackgroundDrawable(getResources().getDrawable(R.drawable.right));
					}
				}
				
				if (question.getOptionC().equals(question.getOptionCorrect())) {
					if (question.getOptionCorrect().equals(question.getOptionSelected())) {
						rbOptionC.setBackgroundDrawable(getResources().getDrawable(R.drawable.right));
					}
				}
				
				if (question.getOptionD().equals(question.getOptionCorrect())) {
					if (question.getOptionCorrect().equals(question.getOptionSelected())) {
						rbOptionD.setBackgroundDrawable(getResources().getDrawable(R.drawable.right));
					}
				}

			} catch (SQLException e) {
				// The question views keep their previous content; the adapter is still closed in
				// finally.
				Toast.makeText(this, "Unable to continue Quiz! Please press back button on device", Toast.LENGTH_SHORT).show();
				
			} finally {
				adapter.close();
			}
		}

	}



	//goto Next Question
	public void getNextQuestion() {
		final Button btnNext = (Button) findViewById(R.id.btnNext);
		
		// The choice between ending and advancing depends on the button text, which is set to
		// "Finish" in onCreate, showQuestion and below.
		if (btnNext.getText().equals("Finish")){
			Utility.currentQuestionNo = 1;
			ReviewResult.this.finish();
		}
		else {
		rbDummy.setChecked(true);
		// With a total of 10, a click at question 9 shows question 10 and relabels the button; the
		// next click finishes and resets the number to 1.
		Utility.currentQuestionNo = Utility.currentQuestionNo +1;
			showQuestion(Utility.currentQuestionNo);
			
			if (Utility.currentQuestionNo == Utility.TOTAL_QUESTION_NO){
				btnNext.setText("Finish");
			}

		}
	}


	//setup menu on top
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		// Only one item is added, so MENU_QUIZ_SETTINGS is the only id handled below.
		menu.add(0, MENU_QUIZ_SETTINGS, 0, R.string.result);
		return true;
	}

	//Options Handling
	public boolean onOptionsItemSelected(MenuItem item){
		super.onOptionsItemSelected(item);
		// True is returned only for MENU_QUIZ_SETTINGS; any other id returns false.
		boolean result = false;
		switch (item.getItemId()){
			case MENU_QUIZ_SETTINGS:
				mySharedPreferences = this.getSharedPreferences(Utility.WHIZPREF, MODE_PRIVATE);
				Utility.currentQuestionNo = 1;
				ReviewResult.this.finish();
				result = true;
				break;
		} 
		return result;
	}


}
