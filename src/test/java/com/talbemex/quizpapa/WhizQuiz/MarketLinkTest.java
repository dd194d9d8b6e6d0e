/*
 * Checks that the btnWhizSecure button on five screens starts a view intent for a market page. The
 * Settings screen, the Result screen and the word search menu point at WHIZ_PSM. The two Math
 * Square screens point at SECURE_LINK. The two quiz screens are reached through QuizSteps from one
 * setup screen; the puzzle screens are built directly with Robolectric.
 */
package com.talbemex.quizpapa.WhizQuiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talbemex.quizpapa.R;
import com.talbemex.quizpapa.WhizPuzzle.MathSquareMenu;
import com.talbemex.quizpapa.WhizPuzzle.MathSquareSetting;
import com.talbemex.quizpapa.WhizPuzzle.WordSearchMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketLinkTest {

	static final String WHIZ_PSM = "https://market.android.com/details?id=com.TalbeMex.WhizPSM&feature=search_result";
	static final String SECURE_LINK = "https://market.android.com/details?id=com.example.securelink&feature=search_result";

	/**
	 * Clicks the screen's btnWhizSecure view and reads the next intent the activity's shadow
	 * recorded. The test passes only if that intent is ACTION_VIEW with the given url as its data
	 * string.
	 */
	static void assertOpens(Activity screen, String url) {
		screen.findViewById(R.id.btnWhizSecure).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getDataString());
	}

	@Test
	public void eachLinkOpensItsMarketPage() throws Exception {
		WhizQuizClient setup = QuizSteps.openSetup();
		assertOpens(SettingTest.openSettings(setup), WHIZ_PSM);
		assertOpens(QuizSteps.finishQuiz(setup), WHIZ_PSM);
		assertOpens(Robolectric.setupActivity(WordSearchMenu.class), WHIZ_PSM);
		assertOpens(Robolectric.setupActivity(MathSquareMenu.class), SECURE_LINK);
		assertOpens(Robolectric.setupActivity(MathSquareSetting.class), SECURE_LINK);
	}
}
