/*
 * Checks ReviewResult after the algebra quiz QuizSteps.finishQuiz plays: right, skipped, then
 * wrong. For each question it reads the status text and the drawable set as each option's
 * background, then checks that Finish closes the screen. It also checks that a toast appears when
 * no questions were received.
 */
package com.talbemex.quizpapa.WhizQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import com.talbemex.quizpapa.R;
import com.talbemex.quizpapa.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewResultTest {

	/**
	 * Returns the resource id the option's background was created from, or 0 when it has none.
	 * This lets the tests tell right, wrong, currect and unmarked options apart.
	 */
	static int mark(ReviewResult review, int option) {
		RadioButton button = (RadioButton) review.findViewById(option);
		return button.getBackground() == null ? 0 : shadowOf(button.getBackground()).getCreatedFromResId();
	}

	/**
	 * The review screen writes Attempted or Skipped into its etTimer view.
	 */
	static String status(ReviewResult review) {
		return Screens.text(review, R.id.etTimer);
	}

	@Test
	public void eachQuestionIsMarked() throws Exception {
		Result result = QuizSteps.finishQuiz(QuizSteps.openSetup());
		result.findViewById(R.id.btnReview).performClick();
		ReviewResult review = Screens.next(result, ReviewResult.class);

		// right answer chosen
		assertEquals("Attempted", status(review));
		assertEquals(R.drawable.right, mark(review, R.id.rbOptionB));
		assertTrue(((RadioButton) review.findViewById(R.id.rbOptionB)).isChecked());
		assertEquals(0, mark(review, R.id.rbOptionA));

		// skipped: the correct option is shown
		review.findViewById(R.id.btnNext).performClick();
		assertEquals("Skipped", status(review));
		assertEquals(R.drawable.currect, mark(review, R.id.rbOptionA));
		assertEquals(0, mark(review, R.id.rbOptionB));

		// wrong answer chosen
		review.findViewById(R.id.btnNext).performClick();
		assertEquals("Attempted", status(review));
		// On a wrong answer, the chosen option gets the wrong mark and the correct option the
		// currect mark.
		assertEquals(R.drawable.wrong, mark(review, R.id.rbOptionA));
		assertEquals(R.drawable.currect, mark(review, R.id.rbOptionB));
		assertEquals("Finish", Screens.text(review, R.id.btnNext));

		review.findViewById(R.id.btnNext).performClick();
		assertTrue(review.isFinishing());
	}

	@Test
	public void noQuestionsShowsToast() {
		// as when the screen comes back after the app's process was ended
		Utility.QUESTION_RECEIVED = false;
		Robolectric.setupActivity(ReviewResult.class);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to start Quiz!"));
	}
}
