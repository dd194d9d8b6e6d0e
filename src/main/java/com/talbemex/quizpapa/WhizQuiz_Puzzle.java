/*
 * Main menu activity that starts either the quiz screen or the puzzle screen. On creation it loads
 * a banner and, through the shared AdSinglton, loads the startup and puzzle interstitials,
 * flagging the startup ad to be shown as soon as it loads. Leaving or destroying the screen clears
 * that flag.
 */
package com.talbemex.quizpapa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talbemex.quizpapa.WhizPuzzle.WhizPuzzle;
import com.talbemex.quizpapa.WhizQuiz.WhizQuizStart;

public class WhizQuiz_Puzzle extends Activity {
	
	private AdView adView;
	private AdSinglton adSinglton;
	private static String TAG = " WhizQuiz_Puzzle";
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.whizquiz_puzzle);
	        
	        adView = (AdView)findViewById(R.id.adMain2);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
			// getInstance reads resource strings from this context only on its first call.
			adSinglton = AdSinglton.getInstance(getApplicationContext());
			adSinglton.loadOnStartup(this);
			// Set after the load has started; the load is asynchronous, so onAdLoaded still sees
			// the flag when it runs.
			adSinglton.showStartup = true;
			// Preloads the puzzle interstitial so that a later puzzle show has an ad ready.
			adSinglton.loadAdPuzzle(this);
	    }
	
	public void showWhizQuiz(View v){
	Log.i("Click","this is whizQuiz click");
	Intent intent = new Intent(this,WhizQuizStart.class);
	startActivity(intent);
	
	}
	
	public void showWhizPuzzle(View v){
	
	Intent mainIntent = new Intent(this,WhizPuzzle.class);		
	startActivity(mainIntent);
	
	
	}
	
	@Override
	protected void onPause() {
	super.onPause();
	// onResume does not set the flag again, so returning to this screen does not show the startup
	// ad.
	adSinglton.showStartup = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		adSinglton.showStartup = false;
		}
	
}
