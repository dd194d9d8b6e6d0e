/*
 * Robolectric tests of the word search screen, opened from its menu against the shared test game
 * server. Utility.listWord holds the six words, and Utility.listCode holds each word's cell tags
 * in letter order. The tests drag across grid cells, drawing a frame after each event, and check
 * that correct drags mark words found and hide their clues. They also check that other drags mark
 * nothing, that Result reveals the answers and turns into a new game, and that with no server the
 * no-network dialog closes the screen.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talbemex.quizpapa.R;
import com.talbemex.quizpapa.Screens;
import com.talbemex.quizpapa.TestServer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordSearchTest {

	static WordSearch open() throws Exception {
		WordSearchMenu menu = Robolectric.setupActivity(WordSearchMenu.class);
		menu.findViewById(R.id.ImgBtnWordSearch).performClick();
		return Screens.next(menu, WordSearch.class);
	}

	/** Drags a finger over the grid from one cell to another, tags "column row". */
	static void drag(WordSearch game, String from, String to) {
		View grid = game.findViewById(R.id.relWordSearch);
		View start = game.relWordSearch.findViewWithTag(from);
		View end = game.relWordSearch.findViewWithTag(to);
		// Each point is the centre of its cell from the cell's own bounds, so it lies in grid
		// coordinates only while the cells are direct children of the grid.
		float x1 = (start.getLeft() + start.getRight()) / 2f, y1 = (start.getTop() + start.getBottom()) / 2f;
		float x2 = (end.getLeft() + end.getRight()) / 2f, y2 = (end.getTop() + end.getBottom()) / 2f;
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
		// A frame is drawn after each event, because Robolectric draws none on its own.
		Screens.frame(game);
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
		Screens.frame(game);
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
		Screens.frame(game);
	}

	@Test
	public void wordsLieOnTheGridAndDragsFindThem() throws Exception {
		TestServer.start();
		WordSearch game = open();
		// Utility holds static lists filled for the current game.
		assertEquals(6, Utility.listWord.size());
		TextView[] clues = { game.showWord1, game.showWord2, game.showWord3, game.showWord4, game.showWord5,
				game.showWord6 };
		for (int w = 0; w < 6; w++) {
			String word = Utility.listWord.get(w);
			assertEquals(word, clues[w].getText().toString());
			ArrayList<?> code = Utility.listCode.get(w);
			// Letter c of word w must be shown in the cell whose tag is code entry c.
			for (int c = 0; c < word.length(); c++)
				assertEquals(word.substring(c, c + 1),
						((TextView) game.relWordSearch.findViewWithTag(code.get(c))).getText().toString());
		}
		for (int w = 0; w < 6; w++) {
			ArrayList<?> code = Utility.listCode.get(w);
			drag(game, (String) code.get(0), (String) code.get(code.size() - 1));
			// A found word's clue text becomes transparent.
			assertEquals(Color.TRANSPARENT, clues[w].getCurrentTextColor());
		}
		// Finding all six words shows the congratulation dialog.
		assertTrue(Screens.dialogMessage().startsWith("Congratulation!"));
	}

	@Test
	public void dragThatIsNoWordMarksNothing() throws Exception {
		TestServer.start();
		WordSearch game = open();
		ArrayList<?> code = Utility.listCode.get(0);
		// backwards, from the last letter to the first
		drag(game, (String) code.get(code.size() - 1), (String) code.get(0));
		// a single letter
		drag(game, (String) code.get(0), (String) code.get(0));
		assertNotEquals(Color.TRANSPARENT, game.showWord1.getCurrentTextColor());
		// Neither drag adds to the grid's found words, and the first clue stays visible.
		assertEquals(0, game.tv.findedWord.size());
	}

	@Test
	public void resultAsksThenRevealsAndTurnsIntoNewGame() throws Exception {
		TestServer.start();
		WordSearch game = open();
		game.btnResult.performClick();
		assertEquals("Do you want to see Result?", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		// Accepting the dialog sets isResultShown on the grid. The button's tag and background
		// then switch to New Game.
		assertTrue(game.tv.isResultShown);
		assertEquals("New Game", game.btnResult.getTag());
		assertEquals(R.drawable.newgame, shadowOf(game.btnResult.getBackground()).getCreatedFromResId());

		// The next click closes the screen and starts a new word search.
		game.btnResult.performClick();
		assertTrue(game.isFinishing());
		assertEquals(WordSearch.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noServerShowsNoNetworkDialog() throws Exception {
		// With no server listening, the data request fails, and the no-network dialog appears.
		TestServer.stop();
		WordSearch game = open();
		Screens.noNetworkDialogCloses(game);
	}
}
