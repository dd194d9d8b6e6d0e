/*
 * Checks how fetched questions reach the local DBAdapter store. A category's questions are saved
 * from id 1, and a later fetch replaces them rather than adding to them. A fetch made while the
 * server is stopped ends in the no-network dialog.
 */
package com.talbemex.quizpapa.WhizQuiz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;

import com.talbemex.quizpapa.R;
import com.talbemex.quizpapa.Screens;
import com.talbemex.quizpapa.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestQuestionTest {

	@Test
	public void categoryQuestionsAreStoredAndPlayed() throws Exception {
		Activity request = QuizSteps.fetchQuestions(QuizSteps.openSetup(), "geo");
		Screens.next(request, PlayQuiz.class);

		// Each question is stored with an empty selected option until the player answers.
		// TOTAL_QUESTION_NO follows the count of the geo category's two questions.
		DBAdapter db = new DBAdapter(request);
		db.open();
		assertEquals("How many sides has a hexagon?", db.getQuestion(1).getQuestion());
		Question second = db.getQuestion(2);
		assertEquals("What do the angles of a triangle add up to?", second.getQuestion());
		assertEquals("180 degrees", second.getOptionCorrect());
		assertEquals("", second.getOptionSelected());
		db.close();
		assertEquals(2, Utility.TOTAL_QUESTION_NO);
	}

	@Test
	public void nextFetchReplacesTheStoredQuestions() throws Exception {
		// Algebra's three questions are stored first. A count of 2, with id 1 on the first row,
		// then shows the geo fetch cleared them rather than appending.
		Result result = QuizSteps.finishQuiz(QuizSteps.openSetup());
		result.findViewById(R.id.btnNewGame).performClick();
		WhizQuizClient setup = Screens.next(result, WhizQuizClient.class);
		Screens.next(QuizSteps.fetchQuestions(setup, "geo"), PlayQuiz.class);

		DBAdapter db = new DBAdapter(setup);
		db.open();
		Cursor questions = db.getAllQuestionCursor();
		assertEquals(2, questions.getCount());
		questions.moveToFirst();
		assertEquals(1, questions.getInt(0));
		assertEquals("How many sides has a hexagon?", questions.getString(1));
		questions.close();
		db.close();
	}

	@Test
	public void noServerShowsNoNetworkDialog() throws Exception {
		WhizQuizClient setup = QuizSteps.openSetup();
		// The server stops only after the setup screen has loaded, so only the question fetch
		// fails.
		TestServer.stop();
		Activity request = QuizSteps.fetchQuestions(setup, "alg");

		Screens.noNetworkDialogCloses(request);
	}
}
