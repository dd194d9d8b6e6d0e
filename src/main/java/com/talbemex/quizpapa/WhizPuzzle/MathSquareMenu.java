/*
 * Main menu screen. It shows the main layout, opens the MathSquareSetting screen when the math
 * square button is tapped, and loads a banner ad. It can also open a store page through a view
 * intent.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talbemex.quizpapa.R;

public class MathSquareMenu extends Activity {

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ImageButton imgBtnMathSquare = (ImageButton)findViewById(R.id.ImgBtnMathSquare);
		imgBtnMathSquare.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				showMathSquare();
			}
		});
		adView = (AdView) this.findViewById(R.id.adMain);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void showMathSquare() {
		Intent intent = new Intent(this, MathSquareSetting.class);
		startActivity(intent);
	}
	
	public void openWebURL( String inURL ) {
		Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( inURL ) );
		startActivity( browse );
	}
	
	/**
	 * Has the single View-parameter signature that Android requires for a layout onClick handler.
	 */
	public void openWhizSecureLink(View v)
	{
		openWebURL("https://market.android.com/details?id=com.example.securelink&feature=search_result");
	}
}
