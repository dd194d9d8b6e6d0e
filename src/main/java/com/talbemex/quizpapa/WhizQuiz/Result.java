/*
 * Shows the end-of-quiz screen: it loads a banner ad and an interstitial through AdSinglton,
 * counts the correct answers in the local question table, and wires the buttons that lead to
 * review, replay, feedback, a new quiz or sharing. The score is worked out once in setupView,
 * before any button is wired. Handlers that leave this screen set static Utility fields before
 * starting the next activity: countDownTimerValue for a replay, and isLoadingFirst for a new quiz.
 * onDestroy sets isLoadingFirst again, so it ends up true however the screen closes.
 */
package com.talbemex.quizpapa.WhizQuiz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talbemex.quizpapa.AdSinglton;
import com.talbemex.quizpapa.R;

public class Result extends Activity {

	private AdSinglton adSinglton;
	private AdView adView;
	SharedPreferences mySharedPreferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_result);
		//Advertisement Logic
	    adView = (AdView) findViewById(R.id.adResult);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    adView.loadAd(adRequest);
	    
		// The click handlers for review and new quiz call showAdLoadNext on this object, so it
		// must be assigned before any button can be pressed.
		adSinglton = AdSinglton.getInstance(this.getApplicationContext());
		adSinglton.loadAd(this);
        
        setupView();

        //show result
        Button btnReview = (Button) findViewById(R.id.btnReview);
         btnReview.setOnClickListener(
                 new View.OnClickListener() {
     				public void onClick(View v) {
     					// Result is not finished here, so pressing back in ReviewResult returns to
     					// this screen.
     					adSinglton.showAdLoadNext(Result.this, 150);
                        //perform operation
                        Intent i = new Intent(Result.this, ReviewResult.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                     }
                 }
               );        

        //Repeat Quiz
        Button btnRepeat = (Button) findViewById(R.id.btnRepeat);
         btnRepeat.setOnClickListener(
                 new View.OnClickListener() {
                     public void onClick(View v) {
                        // The timer is reset to the full per-question period before PlayQuiz
                        // starts with the repeat_quiz extra set to true.
                        Utility.countDownTimerValue = Utility.QUESTION_TIME_PERIOD;
                    	 
                        //perform operation
                        Intent i = new Intent(Result.this, PlayQuiz.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("repeat_quiz", true);
                        startActivity(i);
                        finish();
                     }
                 }
               );

//Feedback Button
        Button feedback = (Button) findViewById(R.id.btnFeedback);
         feedback.setOnClickListener(
                 new View.OnClickListener() {
                     public void onClick(View v) {
                         openWebURL(Utility.feedbackURL);
                     }
                 }
               );

        //new quiz
        Button btnExit = (Button) findViewById(R.id.btnNewGame);
        btnExit.setText("New Quiz");
         btnExit.setOnClickListener(
                 new View.OnClickListener() {
                     public void onClick(View v) {
  					 adSinglton.showAdLoadNext(Result.this, 150);
                    	 // Set before WhizQuizClient starts; onDestroy sets the same flag again
                    	 // when this activity is finished just below.
                    	 Utility.isLoadingFirst = true;
                         //perform operation
                         Intent intent = new Intent(Result.this, WhizQuizClient.class);
                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         startActivity(intent);
                         finish();
                     }
                 }
               );

        //Share Score
        Button btnShare = (Button) findViewById(R.id.btnShare);
         btnShare.setOnClickListener(
                 new View.OnClickListener() {
                     public void onClick(View v) {
                         //perform operation
                         Intent intent = new Intent(Result.this, SendMail.class);
                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         startActivity(intent);
                     }
                 }
               );
	}

	//setup Result View
	private void setupView() {
		int score = 0;
		// The preferences field is filled here; if no user name is stored, the label shows a
		// single space.
		mySharedPreferences = this.getSharedPreferences(Utility.WHIZPREF, MODE_PRIVATE);
		TextView txtViewUserName = (TextView) findViewById(R.id.txtUserName);
		txtViewUserName.setText(mySharedPreferences.getString(Utility.USER_NAME," "));
		
		DBAdapter adapter = new DBAdapter(getBaseContext());
		adapter.open();			
				Cursor c;
				c = adapter.getAllQuestionCursor();

				// On an empty cursor moveToFirst leaves isAfterLast true, so the loop is skipped
				// and the score stays 0.
				c.moveToFirst();
				while (!c.isAfterLast()) {
					// A point counts when columns 7 and 6 match after trimming; for rows ("B
					// ","B") and ("C","A") the score is 1.
					if (c.getString(7).trim().equals(c.getString(6).trim())) {
						score = score + 1;
					}
					c.moveToNext();
				}
				c.close();
		adapter.close();
		EditText etResult = (EditText) findViewById(R.id.etResult);
		// The denominator is Utility.TOTAL_QUESTION_NO, not the number of rows counted, so 7
		// matches with a total of 10 shows "7/10".
		etResult.setText(score + "/" + Utility.TOTAL_QUESTION_NO);
	}

	public void openWebURL( String inURL ) {
		  // ACTION_VIEW with the parsed URI lets the system choose the app that handles the link.
		  Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( inURL ) );

		  startActivity( browse );
		}
	
	/*
	 * Open the market listing
	 */
	public void openWhizSecureLink(View v)  {

		// The View argument is unused; the fixed store listing is opened through openWebURL.
		String strGoogleUrl = "https://market.android.com/details?id=com.TalbeMex.WhizPSM&feature=search_result";
		openWebURL(strGoogleUrl);
 	}
	
	public void onDestroy(){
		  super.onDestroy();
		  Utility.isLoadingFirst = true;
		  Log.i("Destroy","this is on destroy");
		}

	public void onBackPressed(){
        // Back does not return to the previous activity; it starts WhizQuizClient and finishes
        // this screen.
        Intent intent = new Intent(Result.this, WhizQuizClient.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
		finish();
	}
	
	
}
