/*
 * Walks the Result screen after a finished algebra quiz with a saved player name. It checks the
 * score and name shown, then Review, Share, Feedback, Repeat and New Quiz in turn.
 */
package com.talbemex.quizpapa.WhizQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talbemex.quizpapa.R;
import com.talbemex.quizpapa.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	@Test
	public void scoreAndNameThenEachButton() throws Exception {
		WhizQuizClient setup = QuizSteps.openSetup();
		// Saving the name Ann beforehand is what makes txtUserName show it on Result.
		SettingTest.save(setup, "Ann", "ann@example.com", 0, 0);
		Result result = QuizSteps.finishQuiz(setup);
		// QuizSteps.finishQuiz answers one question right, skips one and gets one wrong, hence
		// 1/3.
		assertEquals("1/3", Screens.text(result, R.id.etResult));
		assertEquals("Ann", Screens.text(result, R.id.txtUserName));

		result.findViewById(R.id.btnReview).performClick();
		Screens.next(result, ReviewResult.class);
		result.findViewById(R.id.btnShare).performClick();
		Screens.next(result, SendMail.class);
		result.findViewById(R.id.btnFeedback).performClick();
		Intent feedback = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, feedback.getAction());
		assertEquals(Utility.feedbackURL, feedback.getDataString());

		// Repeat finishes Result and replays from question 1 with the same questions. Back on the
		// replay leads to a new Result screen, whose New Quiz button returns to setup.
		result.findViewById(R.id.btnRepeat).performClick();
		assertTrue(result.isFinishing());
		PlayQuiz replay = Screens.next(result, PlayQuiz.class);
		assertEquals("1/3", Screens.text(replay, R.id.etCurrentQuestionNo));
		assertEquals("If x + 3 = 5, what is x?", Screens.text(replay, R.id.etQuestion));
		replay.onBackPressed();
		result = Screens.next(replay, Result.class);

		assertEquals("New Quiz", Screens.text(result, R.id.btnNewGame));
		result.findViewById(R.id.btnNewGame).performClick();
		Screens.next(result, WhizQuizClient.class);
	}
}
