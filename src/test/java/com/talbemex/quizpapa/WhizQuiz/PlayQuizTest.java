/*
 * Plays the quiz screen through QuizSteps with the algebra category's three questions. It covers
 * answering and skipping through to Finish, and the countdown moving on by itself. It also checks
 * that the menu and Back return to setup, that the scratch pad drawer shows a loaded ad, draws and
 * clears, and that an empty question set ends in a toast.
 */
package com.talbemex.quizpapa.WhizQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SlidingDrawer;

import com.talbemex.quizpapa.LoadableAd;
import com.talbemex.quizpapa.R;
import com.talbemex.quizpapa.Screens;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayQuizTest {

	@Test
	public void questionsAnsweredThenFinishOpensResult() throws Exception {
		// The algebra category gives three questions, so the counter starts at 1/3.
		PlayQuiz play = QuizSteps.play("alg");
		assertEquals("1/3", Screens.text(play, R.id.etCurrentQuestionNo));
		assertEquals("If x + 3 = 5, what is x?", Screens.text(play, R.id.etQuestion));
		assertEquals("Mathematics", Screens.text(play, R.id.etType));
		assertEquals("5", Screens.text(play, R.id.rbOptionD));

		// After Next, the dummy radio button is checked, so the answer to question 1 does not
		// carry into question 2.
		play.findViewById(R.id.rbOptionB).performClick();
		play.findViewById(R.id.btnNext).performClick();
		assertEquals("2/3", Screens.text(play, R.id.etCurrentQuestionNo));
		assertEquals("What is 2a + 3a?", Screens.text(play, R.id.etQuestion));
		assertTrue(((RadioButton) play.findViewById(R.id.rbDummy)).isChecked());

		// Question 2 is skipped. On the last question Next is relabelled Finish, and pressing it
		// opens Result.
		play.findViewById(R.id.btnNext).performClick();
		assertEquals("3/3", Screens.text(play, R.id.etCurrentQuestionNo));
		assertEquals("Finish", Screens.text(play, R.id.btnNext));
		play.findViewById(R.id.btnNext).performClick();
		Screens.next(play, Result.class);
	}

	@Test
	public void countDownRunsOutAndMovesOn() throws Exception {
		PlayQuiz play = QuizSteps.play("alg");
		// After 60 seconds the timer still shows a value beginning 00:01:0, and the first question
		// is still on screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(Screens.text(play, R.id.etTimer).startsWith("00:01:0"));
		assertEquals("1/3", Screens.text(play, R.id.etCurrentQuestionNo));
		// Sixty-two more seconds run the countdown out, and the quiz moves to question 2 with no
		// tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		assertEquals("2/3", Screens.text(play, R.id.etCurrentQuestionNo));
	}

	@Test
	public void menuAndBackGoToSetup() throws Exception {
		PlayQuiz play = QuizSteps.play("alg");
		// Menu item 1 leads back to setup. The Back check then starts a fresh quiz in category
		// "ari".
		shadowOf(play).clickMenuItem(1);
		Screens.next(play, WhizQuizClient.class);

		play = QuizSteps.play("ari");
		play.onBackPressed();
		Screens.next(play, WhizQuizClient.class);
	}

	@Test
	@Config(shadows = LoadableAd.class)
	public void openingTheScratchPadShowsTheLoadedAdAndAsksForTheNext() throws Exception {
		PlayQuiz play = QuizSteps.play("alg");
		// LoadableAd.made holds every ad built under the shadow; the most recent one is loaded
		// before the drawer opens.
		LoadableAd ad = LoadableAd.made.get(LoadableAd.made.size() - 1);
		ad.load();
		// made is the count before opening, so the await passes only once a further ad has been
		// created after the loaded one was shown.
		int made = LoadableAd.made.size();
		((SlidingDrawer) play.findViewById(R.id.slidingDrawer1)).getHandle().performClick();
		// A second of looper time lets the main-thread work queued by the click run before the
		// drawer is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Screens.await(() -> LoadableAd.made.size() > made);
		assertEquals(1, ad.shown);
	}

	@Test
	public void scratchPadDrawsAndClears() throws Exception {
		PlayQuiz play = QuizSteps.play("alg");
		SlidingDrawer drawer = (SlidingDrawer) play.findViewById(R.id.slidingDrawer1);
		drawer.getHandle().performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(drawer.isOpened());
		ScratchPad pad = (ScratchPad) ((android.view.ViewGroup) play.findViewById(R.id.content)).getChildAt(1);
		// the pad fills the drawer below Clear
		assertEquals(play.findViewById(R.id.content).getHeight() - play.findViewById(R.id.btnClear).getHeight(), pad.getHeight());
		assertEquals(play.findViewById(R.id.content).getWidth(), pad.getWidth());
		// Down, move and up make one stroke, kept as a single lineSeg entry until Clear empties
		// the list.
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 60, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 90, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 120, 0));
		assertEquals(1, pad.lineSeg.size());

		((Button) play.findViewById(R.id.btnClear)).performClick();
		assertEquals(0, pad.lineSeg.size());

		// Back closes the pad, not the quiz
		play.onBackPressed();
		assertFalse(drawer.isOpened());
		assertFalse(play.isFinishing());
	}

	@Test
	public void categoryWithoutQuestionsShowsToast() throws Exception {
		WhizQuizClient setup = QuizSteps.openSetup();
		setup.getTabHost().setCurrentTab(1);
		// With difficulty "2" saved, fetching category "che" from tab 1 brings no questions. The
		// play screen reports this in a toast instead of showing a question.
		setup.getSharedPreferences("Whiz_Preferences", 0).edit().putString("difficulty", "2").commit();
		Screens.next(QuizSteps.fetchQuestions(setup, "che"), PlayQuiz.class);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to start Quiz!"));
	}
}
