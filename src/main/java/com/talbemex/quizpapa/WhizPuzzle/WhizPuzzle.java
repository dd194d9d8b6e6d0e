package com.talbemex.quizpapa.WhizPuzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talbemex.quizpapa.R;

/**
 * The puzzle hub: its buttons open the Math Square and Word Search menus.
 */
public class WhizPuzzle extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whiz_puzzle);
	}

	public void showMathSquareMenu(View v) {
		Intent intent = new Intent(this, MathSquareMenu.class);
		startActivity(intent);
	}

	public void showWordSearchMenu(View v) {
		Intent intent = new Intent(this, WordSearchMenu.class);
		startActivity(intent);
	}
}
