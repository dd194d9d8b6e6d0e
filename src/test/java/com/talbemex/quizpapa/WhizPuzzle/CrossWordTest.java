/*
 * Robolectric tests that reach the crossword screen through the word search menu. The game data
 * comes either from the shared test game server or from a per-test HttpServer on loopback port 80
 * that answers every request with one fixed body. Helpers tap cells, press keypad keys found by
 * their tag, and rebuild each word's cells by stepping view ids from lstStartWord to lstEndWord by
 * lstIncrement. Both answer (cell tags) and typed (cell text) rely on that walk. The tests check
 * placement and clue numbering, typing and colouring, pager highlighting, the result reveal,
 * cut-short replies and the no-network dialog.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talbemex.quizpapa.R;
import com.talbemex.quizpapa.Screens;
import com.talbemex.quizpapa.TestServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CrossWordTest {

	/**
	 * Text colour the tests expect on a word's end cell once the word is filled in correctly.
	 */
	static final int RED = Color.parseColor("#C11B17");
	/**
	 * Background colour that highlighted() treats as marking the cells of the current word.
	 */
	static final int HIGHLIGHT = Color.parseColor("#ECD672");

	/** A test's own game server, answering with one reply. */
	private HttpServer replying;

	/**
	 * A test in native graphics runs in a sandbox of its own, whose server the others can't stop;
	 * a test's own server goes with it.
	 */
	@After
	public void stopServer() {
		// The shared server is stopped before the test's own server, and stop(0) closes the port
		// without waiting for open exchanges.
		TestServer.stop();
		if (replying != null)
			replying.stop(0);
	}

	/** Takes the stand-in away and answers with this reply alone until the test ends. */
	void reply(String body) throws IOException {
		// Port 80 must be free before binding: if this process's shared server still held it,
		// HttpServer.create would fail to bind.
		TestServer.stop();
		// A backlog of 0 lets the system choose its default queue length.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		// The context "/" matches every path, so each request gets status 200 and the same body.
		// The length sent is the UTF-8 byte count, not the character count.
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		replying = server;
	}

	/**
	 * The screen is opened through the menu's crossword button, so it gets the intent the menu
	 * builds; Screens.next also checks the started class.
	 */
	static CrossWord open() throws Exception {
		WordSearchMenu menu = Robolectric.setupActivity(WordSearchMenu.class);
		menu.findViewById(R.id.btnCrossWord).performClick();
		return Screens.next(menu, CrossWord.class);
	}

	/** Lets the clue pager's smooth scroll run to its end. */
	static void frame(CrossWord game) {
		// Advancing the looper clock by one second lets scheduled scroll animation steps run
		// before the frame is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Screens.frame(game);
	}

	static void touch(View view) {
		// A DOWN then an UP at (2, 2), 10 ms apart, forms a tap inside the view. It goes to the
		// view's touch handling rather than through performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 2, 2, 0));
	}

	/**
	 * Clicks every key in the three keypad rows whose tag equals the letter; a letter that no key
	 * carries does nothing.
	 */
	static void key(CrossWord game, String letter) {
		for (int row : new int[] { R.id.linKeyPad1, R.id.linKeyPad2, R.id.linKeyPad3 }) {
			LinearLayout keys = (LinearLayout) game.findViewById(row);
			for (int i = 0; i < keys.getChildCount(); i++)
				if (letter.equals(keys.getChildAt(i).getTag()))
					keys.getChildAt(i).performClick();
		}
	}

	/** Touches word w's first cell, then types the letters on the keypad. */
	static void typeWord(CrossWord game, int w, String letters) {
		// The frame after the touch lets the page change and highlight settle before any key is
		// pressed.
		touch(game.lstStartWord.get(w));
		frame(game);
		for (char c : letters.toCharArray())
			key(game, String.valueOf(c));
	}

	/** Word w's cells, first to last. */
	static List<MyEditText> cells(CrossWord game, int w) {
		List<MyEditText> cells = new ArrayList<>();
		// For example, start id 40, end id 43 and step 1 give cells 40, 41, 42 and 43. Other steps
		// skip ids between the two ends.
		int step = game.lstIncrement.get(w);
		for (int id = game.lstStartWord.get(w).getId(); id <= game.lstEndWord.get(w).getId(); id += step)
			cells.add((MyEditText) game.findViewById(id));
		return cells;
	}

	static String answer(CrossWord game, int w) {
		StringBuilder word = new StringBuilder();
		for (MyEditText cell : cells(game, w))
			word.append(cell.getTag());
		return word.toString();
	}

	static String typed(CrossWord game, int w) {
		StringBuilder word = new StringBuilder();
		for (MyEditText cell : cells(game, w))
			word.append(cell.getText());
		return word.toString();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // lays text out as a device does
	public void answersLaidNumberedAndTypedToTheEnd() throws Exception {
		TestServer.start();
		CrossWord game = open();
		int words = game.lstStartWord.size();
		// Checking crossings and the pager needs at least two laid words.
		assertTrue(words >= 2);
		LinearLayout pages = (LinearLayout) game.findViewById(R.id.linCover);
		for (int w = 0; w < words; w++) {
			String answer = answer(game, w);
			assertTrue(answer, game.lstAnswer.contains(answer));
			String number = game.lstStartWord.get(w).getNumber();
			// Clue pages are linCover's children in clue-number order, so number n is on page n -
			// 1.
			LinearLayout page = (LinearLayout) pages.getChildAt(Integer.parseInt(number) - 1);
			String clues = "";
			for (int i = 0; i < page.getChildCount(); i++)
				clues += ((TextView) page.getChildAt(i)).getText() + "\n";
			// The clue for this answer is the question at the answer's own index in lstQuestion,
			// shown as "number-question".
			assertTrue(clues, clues.contains(number + "-" + game.lstQuestion.get(game.lstAnswer.indexOf(answer))));
		}

		// the keypad fills the first word from its first cell on, moving along it
		typeWord(game, 0, answer(game, 0));
		// each cell shows its whole letter, and the start cell its number at the top
		for (MyEditText cell : cells(game, 0))
			assertEquals(0, cell.getPaddingTop() + cell.getPaddingBottom() + cell.getScrollY());
		// After the last letter, focus stays on the end cell, and the correct word turns that cell
		// RED.
		assertTrue(game.lstEndWord.get(0).isFocused());
		assertEquals(RED, game.lstEndWord.get(0).getCurrentTextColor());
		// Cells already right, such as those word 0 shares with other words, are skipped. Each
		// remaining cell is tapped and given its tag letter.
		for (MyEditText cell : game.lstForCheck) {
			if (!cell.getText().toString().equals(cell.getTag())) {
				touch(cell);
				key(game, (String) cell.getTag());
			}
		}
		for (int w = 0; w < words; w++)
			assertEquals(RED, game.lstEndWord.get(w).getCurrentTextColor());
		assertTrue(Screens.dialogMessage().startsWith("Congratulation!"));
	}

	/** The cells painted as the current word. */
	static Set<Integer> highlighted(CrossWord game) {
		// The cast holds only while every cell's background is a plain ColorDrawable.
		Set<Integer> ids = new TreeSet<>();
		for (MyEditText cell : game.lstForCheck)
			if (((ColorDrawable) cell.getBackground()).getColor() == HIGHLIGHT)
				ids.add(cell.getId());
		return ids;
	}

	/** The cells of the words with this clue number. */
	static Set<Integer> word(CrossWord game, String number) {
		// Across and down words can share a clue number, so this is the union of all their cells.
		Set<Integer> ids = new TreeSet<>();
		for (int w = 0; w < game.lstStartWord.size(); w++)
			if (game.lstStartWord.get(w).getNumber().equals(number))
				for (MyEditText cell : cells(game, w))
					ids.add(cell.getId());
		return ids;
	}

	@Test
	public void pagerArrowsAndSwipeMovePageAndHighlight() throws Exception {
		TestServer.start();
		CrossWord game = open();
		View pager = game.findViewById(R.id.srlHorizontal);
		// Before any paging, clue page 1 is current.
		assertEquals(word(game, "1"), highlighted(game));

		touch(game.findViewById(R.id.imgForward));
		frame(game);
		// One forward arrow tap scrolls exactly one pager width and moves the highlight to clue 2.
		assertEquals(pager.getWidth(), pager.getScrollX());
		assertEquals(word(game, "2"), highlighted(game));

		touch(game.findViewById(R.id.imgBackward));
		frame(game);
		assertEquals(0, pager.getScrollX());
		assertEquals(word(game, "1"), highlighted(game));

		// a slow swipe past half a page settles on the next page
		float from = pager.getWidth() * 0.9f, to = pager.getWidth() * 0.3f;
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 5, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, (from + to) / 2, 5, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_MOVE, to, 5, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, to, 5, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, to, 5, 0));
		frame(game);
		assertEquals(pager.getWidth(), pager.getScrollX());
		assertEquals(word(game, "2"), highlighted(game));
	}

	@Test
	public void wrongLetterKeepsTheWordBlack() throws Exception {
		TestServer.start();
		CrossWord game = open();
		String answer = answer(game, 0);
		// Only the last letter differs: it becomes Z, or Y when the answer already ends in Z.
		typeWord(game, 0, answer.substring(0, answer.length() - 1) + (answer.endsWith("Z") ? "Y" : "Z"));
		assertEquals(Color.BLACK, game.lstEndWord.get(0).getCurrentTextColor());
		assertEquals(Color.BLACK, game.lstStartWord.get(0).getCurrentTextColor());
		// No dialog with id 1 has been created for the wrong word.
		assertEquals(null, shadowOf(game).getDialogById(1));
	}

	@Test
	public void resultAsksThenRevealsAndTurnsIntoNewGame() throws Exception {
		TestServer.start();
		CrossWord game = open();
		Button result = (Button) game.findViewById(R.id.btnResult);
		result.performClick();
		assertEquals("Do you want to see Result?", Screens.dialogMessage());
		// Accepting the dialog fills every word with its answer, and the same button turns into
		// "New Game".
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		for (int w = 0; w < game.lstStartWord.size(); w++)
			assertEquals(answer(game, w), typed(game, w));
		assertEquals("New Game", result.getText().toString());

		// The second click closes this screen and starts a fresh crossword.
		result.performClick();
		assertTrue(game.isFinishing());
		assertEquals(CrossWord.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eightLetterAnswersStillCross() throws Exception {
		// they share only their last letters, so the first goes across the last row and wraps
		reply("<USERID>7</USERID><QUESTION>Clever sea mammals<$>DOLPHINS</QUESTION>"
				+ "<QUESTION>They hold up shelves<$>BRACKETS</QUESTION>");
		CrossWord game = open();
		assertEquals(2, game.lstStartWord.size());
		for (int w = 0; w < 2; w++)
			assertTrue(answer(game, w), game.lstAnswer.contains(answer(game, w)));
	}

	@Test
	public void cutShortReplyLaysTheQuestionsThatCameWhole() throws Exception {
		// The third question has no closing tag, so only the two complete ones are kept, in the
		// order received.
		reply("<USERID>7</USERID><QUESTION>It runs on rails<$>TRAIN</QUESTION>"
				+ "<QUESTION>The planet we live on<$>EARTH</QUESTION><QUESTION>It twinkles");
		CrossWord game = open();
		assertEquals(Arrays.asList("TRAIN", "EARTH"), game.lstAnswer);
		assertEquals(2, game.lstStartWord.size());
	}

	@Test
	public void noServerShowsNoNetworkDialog() throws Exception {
		// With no server listening, the game's request fails, and the screen shows the no-network
		// dialog, whose button closes it.
		TestServer.stop();
		CrossWord game = open();
		Screens.noNetworkDialogCloses(game);
	}
}
