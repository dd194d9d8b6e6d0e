package com.talbemex.quizpapa.WhizQuiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.talbemex.quizpapa.R;
import com.talbemex.quizpapa.Screens;
import com.talbemex.quizpapa.TestServer;
import com.talbemex.quizpapa.WhizQuiz_Puzzle;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The quiz's screens as a player reaches them, from the launcher on. */
final class QuizSteps {

	/** Launcher, Whiz Quiz: the start screen, once it has finished loading the settings. */
	static WhizQuizStart startQuiz() throws Exception {
		WhizQuiz_Puzzle launcher = Robolectric.setupActivity(WhizQuiz_Puzzle.class);
		launcher.findViewById(R.id.btnWhizQuiz).performClick();
		WhizQuizStart start = Screens.next(launcher, WhizQuizStart.class);
		start.lSetting.join();
		shadowOf(Looper.getMainLooper()).idle();
		return start;
	}

	static WhizQuizClient openSetup() throws Exception {
		TestServer.start();
		return Screens.next(startQuiz(), WhizQuizClient.class);
	}

	/** Taps a category on the setup screen and waits for its questions. */
	static Activity fetchQuestions(WhizQuizClient setup, String category) throws Exception {
		setup.getTabHost().getCurrentView().findViewWithTag(category).performClick();
		RequestQuestion request = Screens.next(setup, RequestQuestion.class);
		Screens.await(() -> request.isFinishing() || ShadowDialog.getLatestDialog() != null);
		return request;
	}

	static PlayQuiz play(String category) throws Exception {
		return Screens.next(fetchQuestions(openSetup(), category), PlayQuiz.class);
	}

	/** Algebra's three questions: the right answer, none, a wrong one; then the score. */
	static Result finishQuiz(WhizQuizClient setup) throws Exception {
		PlayQuiz play = Screens.next(fetchQuestions(setup, "alg"), PlayQuiz.class);
		play.findViewById(R.id.rbOptionB).performClick();
		play.findViewById(R.id.btnNext).performClick();
		play.findViewById(R.id.btnNext).performClick();
		play.findViewById(R.id.rbOptionA).performClick();
		play.findViewById(R.id.btnNext).performClick();
		return Screens.next(play, Result.class);
	}
}
