/*
 * Activity that only shows the instructions layout; it keeps no state and handles no input.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import android.app.Activity;
import android.os.Bundle;

import com.talbemex.quizpapa.R;

/**
 * Shows how to play Math Square.
 */
public class Instructions extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions);
	}
}
