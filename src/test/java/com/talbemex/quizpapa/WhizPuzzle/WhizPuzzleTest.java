/*
 * Robolectric checks of navigation: the hub's two buttons start the Math Square and Word Search
 * menus, and the level screen's help button starts the instructions. Each started intent is
 * checked for its class and then used to set that screen up, so errors during setup also fail the
 * test.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbemex.quizpapa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhizPuzzleTest {

	/**
	 * getNextStartedActivity takes the intent off the queue, so each call sees only what this
	 * click started, or null.
	 */
	static Intent clickAndGetStarted(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void hubOpensBothMenus() {
		WhizPuzzle hub = Robolectric.setupActivity(WhizPuzzle.class);

		Intent mathSquare = clickAndGetStarted(hub, R.id.btnMathSquareMenu);
		assertEquals(MathSquareMenu.class.getName(), mathSquare.getComponent().getClassName());
		// Setting the menu up with the real intent runs its creation, and a failure there fails
		// the test.
		Robolectric.buildActivity(MathSquareMenu.class, mathSquare).setup();

		Intent wordSearch = clickAndGetStarted(hub, R.id.btnWordSearchMenu);
		assertEquals(WordSearchMenu.class.getName(), wordSearch.getComponent().getClassName());
		Robolectric.buildActivity(WordSearchMenu.class, wordSearch).setup();
	}

	@Test
	public void helpOpensInstructions() {
		MathSquareSetting setting = Robolectric.setupActivity(MathSquareSetting.class);

		Intent help = clickAndGetStarted(setting, R.id.btnHelp);
		assertEquals(Instructions.class.getName(), help.getComponent().getClassName());
		Instructions instructions = Robolectric.buildActivity(Instructions.class, help).setup().get();
		// The text is read from the first child of the layout's root view, inside the content
		// frame.
		ViewGroup page = (ViewGroup) ((ViewGroup) instructions.findViewById(android.R.id.content)).getChildAt(0);
		String text = ((TextView) page.getChildAt(0)).getText().toString();
		// The check covers only the start of the text.
		assertTrue(text, text.startsWith("Fill every pink cell"));
	}
}
