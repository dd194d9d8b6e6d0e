/*
 * Menu screen that loads a banner ad and launches either the word-search or the crossword
 * activity, showing one shared "Loading" dialog while the next screen starts and dismissing it in
 * onPause. It can also open a store page in the browser.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talbemex.quizpapa.R;

public class WordSearchMenu extends Activity {
	ProgressDialog pd;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_search_menu);
		// Created once and reused by both launchers, so onPause has a single dialog to dismiss.
		pd = new ProgressDialog(this);

		ImageButton imgBtnMathSquare = (ImageButton) findViewById(R.id.ImgBtnWordSearch);
		imgBtnMathSquare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showWordSearch();
			}
		});
		// Look up the AdView as a resource and load a request.
		adView = (AdView) this.findViewById(R.id.adWordSearchMenu);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * The View parameter gives this the signature Android requires for a handler named in a
	 * layout's onClick attribute.
	 */
	public void showCrossWord(View v) {
		pd.setMessage("Loading....");
		pd.show();
		Intent intent = new Intent(this, CrossWord.class);
		startActivity(intent);
	}

	public void showWordSearch() {
		pd.setMessage("Loading....");
		pd.show();
		Intent intent = new Intent(this, WordSearch.class);
		startActivity(intent);
	}

	public void openWebURL(String inURL) {
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(inURL));
		startActivity(browse);
	}

	public void openWhizSecureLink(View v) {
		openWebURL("https://market.android.com/details?id=com.TalbeMex.WhizPSM&feature=search_result");
	}

	@Override
	public void onPause() {
		super.onPause();
		// When a launched activity covers this one, onPause runs and hides the loading dialog, so
		// it is gone when the user comes back.
		pd.dismiss();
		Log.i("wordmenu", "onPause");
	}

}
