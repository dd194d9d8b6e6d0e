/*
 * Checks the launcher screen. Its two buttons start WhizQuizStart and WhizPuzzle. With LoadableAd
 * as shadow, the startup ad is shown once it loads, even when the puzzle ad loads first, and the
 * puzzle ad is not shown.
 */
package com.talbemex.quizpapa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talbemex.quizpapa.WhizPuzzle.WhizPuzzle;
import com.talbemex.quizpapa.WhizQuiz.WhizQuizStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WhizQuiz_PuzzleTest {

	@Test
	public void launcherOpensQuizAndPuzzle() {
		WhizQuiz_Puzzle launcher = Robolectric.setupActivity(WhizQuiz_Puzzle.class);

		launcher.findViewById(R.id.btnWhizQuiz).performClick();
		Intent quiz = shadowOf(launcher).getNextStartedActivity();
		assertEquals(WhizQuizStart.class.getName(), quiz.getComponent().getClassName());

		launcher.findViewById(R.id.btnWhizPuzzle).performClick();
		Intent puzzle = shadowOf(launcher).getNextStartedActivity();
		assertEquals(WhizPuzzle.class.getName(), puzzle.getComponent().getClassName());
	}

	@Test
	@Config(shadows = LoadableAd.class)
	public void startupAdShowsOnceItHasLoaded() {
		// made, taken before the launcher is built, indexes the two ads the launcher creates:
		// first the startup ad, then the puzzle ad.
		int made = LoadableAd.made.size();
		Robolectric.setupActivity(WhizQuiz_Puzzle.class);
		LoadableAd startup = LoadableAd.made.get(made), puzzle = LoadableAd.made.get(made + 1);
		// the puzzle ad loads first
		puzzle.load();
		startup.load();
		assertEquals(1, startup.shown);
		assertEquals(0, puzzle.shown);
	}
}
