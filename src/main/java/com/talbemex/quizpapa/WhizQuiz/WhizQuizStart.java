/*
 * Starts the quiz setup flow. onCreate shows the ad layout, builds a new-task intent for
 * WhizQuizClient and hands it, with the shared preferences and this activity, to a LoadingStting
 * that it starts. It then loads a quiz ad through the AdSinglton and a banner into ad1. The static
 * Utility.isFromScreenRotation is cleared just before that start and set true again on back press.
 * Dialog 1 reports a missing data connection and finishes the activity on Ok.
 */
package com.talbemex.quizpapa.WhizQuiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talbemex.quizpapa.AdSinglton;
import com.talbemex.quizpapa.R;

public class WhizQuizStart extends Activity {

	private static final String TAG = "WhizQuizStart";
	private AdSinglton adSinglton;
	private AdView adView;
	LoadingStting lSetting;

	SharedPreferences mySharedPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mySharedPreferences = this.getSharedPreferences(Utility.WHIZPREF,
				Context.MODE_PRIVATE);
		setContentView(R.layout.add_show);

		Log.i("WhizQuizStart", "Start whizQuizStart");
		Intent i1 = new Intent(this, WhizQuizClient.class);
		i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		lSetting = new LoadingStting(mySharedPreferences, this, i1);
		// Cleared before lSetting.start() so the flag already reads false once loading begins;
		// WhizQuizClient.onCreate sets it back to true.
		Utility.isFromScreenRotation = false;
		lSetting.start();
		Log.i(TAG, "on create continued");
		Log.i(TAG, "on create is complete in whizQuizStart");

		// load Ad
		adSinglton = AdSinglton.getInstance(this.getApplicationContext());
		// showQuiz is reset on the shared singleton before loadAdQuiz is asked for a new quiz ad.
		adSinglton.showQuiz = false;
		adSinglton.loadAdQuiz(this);
		adView = (AdView) this.findViewById(R.id.ad1);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed, so the flag is true again when this activity is left.
		Utility.isFromScreenRotation = true;
	}

	@Override
	public Dialog onCreateDialog(int id) {

		/** Handling Dialogs. No Data Connection **/

		Log.i(TAG, "id is " + id);

		if (id == 1) {

			/*
			 * Show a Alert when no Data Connection in case of a new user or no
			 * internet
			 * 
			 * Pressing Ok closes the screen
			 */

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);

			dialog.setTitle("Information");
			dialog.setMessage("Sorry your phone has no active data network connection at present please try again when you have data network connection!");

			dialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							finish();
						}
					});
			// Returning true consumes every key event, back included, so Ok, which finishes the
			// activity, is the only way out.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return true;
				}
			});
			return dialog.show();
		}
		// Any id other than 1 yields no dialog.
		return null;
	}

}
