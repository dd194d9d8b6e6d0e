/*
 * Robolectric tests of Math Square, played from the hub through the menu and level screen to the
 * board. The board is a 6-column grid of cell ids: number, sign, number, sign, number, result
 * across, with sign rows between number rows and a row of column results last. Each number cell's
 * tag holds its answer. The tests type entries through the keypad and press Done, Result, Repeat
 * and New Game. otherSolution searches by brute force for a different set of entries that gives
 * the same results, so the test can check that the game accepts any fitting solution.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbemex.quizpapa.R;
import com.talbemex.quizpapa.Screens;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MathSquareTest {

	/** The level screen, with a name typed and the level picked. */
	static MathSquareSetting setting(int level) {
		// Goes through each screen in turn, as a player would; Screens.next checks each started
		// class.
		WhizPuzzle hub = Robolectric.setupActivity(WhizPuzzle.class);
		hub.findViewById(R.id.btnMathSquareMenu).performClick();
		MathSquareMenu menu = Screens.next(hub, MathSquareMenu.class);
		menu.findViewById(R.id.ImgBtnMathSquare).performClick();
		MathSquareSetting setting = Screens.next(menu, MathSquareSetting.class);
		((EditText) setting.findViewById(R.id.etName)).setText("Ann");
		// The level is picked by clicking the radio button with the given id.
		setting.findViewById(level).performClick();
		return setting;
	}

	static MathSquare startGame(int level) {
		MathSquareSetting setting = setting(level);
		// Each click starts a new game, whose intent Screens.next takes in turn.
		setting.findViewById(R.id.btnStart).performClick();
		return Screens.next(setting, MathSquare.class);
	}

	static void type(MathSquare game, int cell, String value) {
		// Tapping the cell first makes it the one the keypad writes to.
		EditText block = (EditText) game.findViewById(cell);
		block.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		block.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		// Values up to 9 are on linKeyPad, larger ones on linKeyPad2; the key is matched by its
		// shown text.
		LinearLayout keys = (LinearLayout) game.findViewById(Integer.parseInt(value) <= 9 ? R.id.linKeyPad : R.id.linKeyPad2);
		for (int i = 0; i < keys.getChildCount(); i++)
			if (((TextView) keys.getChildAt(i)).getText().toString().equals(value))
				keys.getChildAt(i).performClick();
	}

	/**
	 * Number cell ids of a 3 x 3 board. Rows start at 1, 13 and 25, with signs at +1 and +3 and
	 * the row result at +5. Column c has signs at 7 + 2c and 19 + 2c and its result at 31 + 2c.
	 */
	static final int[] NUMBER_CELLS = { 1, 3, 5, 13, 15, 17, 25, 27, 29 };

	/** Entries 1..9, each once and not the board's own, giving all of a 3 x 3 board's results; or null. */
	static int[] otherSolution(MathSquare game) {
		PrintStream out = System.out;
		// The real output stream is restored in finally, even when the search throws.
		System.setOut(new PrintStream(OutputStream.nullOutputStream())); // the solver prints each step
		try {
			List<List<int[]>> rows = new ArrayList<>();
			// first takes the values 1, 13 and 25: the first number cell of each row.
			for (int first = 1; first <= 25; first += 12) {
				List<int[]> fits = new ArrayList<>();
				// All 729 digit triples are tried, and a row keeps those whose solved text equals
				// the row's shown result.
				for (int a = 1; a <= 9; a++)
					for (int b = 1; b <= 9; b++)
						for (int c = 1; c <= 9; c++)
							if (EquationSolver.solve("" + a + game.findViewById(first + 1).getTag() + b
									+ game.findViewById(first + 3).getTag() + c).equals(Screens.text(game, first + 5)))
								fits.add(new int[] { a, b, c });
				rows.add(fits);
			}
			// Combinations of fitting rows are checked against the columns. Only nine distinct
			// values from 1 to 9, not all equal to the board's own tags, can be returned.
			for (int[] x : rows.get(0))
				for (int[] y : rows.get(1))
					for (int[] z : rows.get(2)) {
						int[] entries = { x[0], x[1], x[2], y[0], y[1], y[2], z[0], z[1], z[2] };
						Set<Integer> values = new HashSet<>();
						boolean own = true;
						for (int i = 0; i < 9; i++) {
							values.add(entries[i]);
							// own stays true only when every entry matches its cell's tag, that
							// is, when this is the board's own solution.
							own &= game.findViewById(NUMBER_CELLS[i]).getTag().equals("" + entries[i]);
						}
						boolean fits = values.size() == 9 && !own;
						// Column c takes entries c, 3 + c and 6 + c, from top to bottom, and stops
						// at the first column that misses its result.
						for (int c = 0; c < 3 && fits; c++)
							fits = EquationSolver.solve("" + entries[c] + game.findViewById(7 + 2 * c).getTag() + entries[3 + c]
									+ game.findViewById(19 + 2 * c).getTag() + entries[6 + c]).equals(Screens.text(game, 31 + 2 * c));
						if (fits)
							return entries;
					}
			return null;
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void levelSetsSizeAndKeypadSolvesTheSquare() {
		MathSquare game = startGame(R.id.rbIntermediate);
		// The intermediate level gives a 3 x 3 board.
		assertEquals(3, game.sizeOfMathSquare);
		// 6 x 6 cells: rows of number, sign, number, sign, number, result
		assertEquals("", Screens.text(game, 1));
		String row = (String) game.findViewById(1).getTag() + game.findViewById(2).getTag()
				+ game.findViewById(3).getTag() + game.findViewById(4).getTag() + game.findViewById(5).getTag();
		assertEquals(EquationSolver.solve(row), Screens.text(game, 6));
		String column = (String) game.findViewById(1).getTag() + game.findViewById(7).getTag()
				+ game.findViewById(13).getTag() + game.findViewById(19).getTag() + game.findViewById(25).getTag();
		assertEquals(EquationSolver.solve(column), Screens.text(game, 31));

		// The title ends in an hh:mm:ss timer: 5 s reads 00:00:05, and 10 more minutes read
		// 00:10:05.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(game.getTitle().toString(), game.getTitle().toString().endsWith("00:00:05"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertTrue(game.getTitle().toString(), game.getTitle().toString().endsWith("00:10:05"));

		for (int cell : NUMBER_CELLS)
			type(game, cell, (String) game.findViewById(cell).getTag());
		assertEquals(game.findViewById(1).getTag(), Screens.text(game, 1));
		game.findViewById(R.id.btnDone).performClick();
		assertTrue(Screens.text(game, R.id.txtNoLimit).startsWith("Congratulations Ann!"));
		// A correct solution hides the Result button.
		assertEquals(View.GONE, game.findViewById(R.id.btnResult).getVisibility());
	}

	@Test
	public void anotherSolutionWithTheSameResultsIsCorrect() {
		// games are started until a board has a second solution
		MathSquareSetting setting = setting(R.id.rbIntermediate);
		MathSquare game;
		int[] entries;
		// New games are started until otherSolution finds one, so the loop ends only when such a
		// board turns up.
		do {
			setting.findViewById(R.id.btnStart).performClick();
			game = Screens.next(setting, MathSquare.class);
			entries = otherSolution(game);
		} while (entries == null);
		for (int i = 0; i < 9; i++)
			type(game, NUMBER_CELLS[i], "" + entries[i]);
		game.findViewById(R.id.btnDone).performClick();
		assertTrue(Screens.text(game, R.id.txtNoLimit).startsWith("Congratulations Ann!"));
	}

	@Test
	public void duplicatesAndWrongEntriesThenResultAndRepeat() {
		MathSquare game = startGame(R.id.rbIntermediate);
		String first = (String) game.findViewById(1).getTag();
		// Cells 1 and 3 both get cell 3's answer, so both are marked #AF0808 and a toast names the
		// duplicate.
		type(game, 1, (String) game.findViewById(3).getTag());
		type(game, 3, (String) game.findViewById(3).getTag());
		assertEquals(Color.parseColor("#AF0808"), ((TextView) game.findViewById(1)).getCurrentTextColor());
		assertEquals(Color.parseColor("#AF0808"), ((TextView) game.findViewById(3)).getCurrentTextColor());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" is Duplicate Entry"));
		// Restoring cell 1's own value clears the mark on cell 3.
		type(game, 1, first);
		assertEquals(Color.BLACK, ((TextView) game.findViewById(3)).getCurrentTextColor());

		// Cell 3 now holds cell 1's answer, so Done marks it RED. This relies on the two answers
		// differing.
		type(game, 3, first);
		for (int cell : new int[] { 5, 13, 15, 17, 25, 27, 29 })
			type(game, cell, (String) game.findViewById(cell).getTag());
		game.findViewById(R.id.btnDone).performClick();
		assertEquals("Ann Your solution is not correct.\nPlay Again.", Screens.text(game, R.id.txtNoLimit));
		assertEquals(Color.RED, ((TextView) game.findViewById(3)).getCurrentTextColor());

		game.findViewById(R.id.btnResult).performClick();
		assertEquals("Correct Solution is: ", Screens.text(game, R.id.txtNoLimit));
		// Result shows the answers, here cell 3's tag, in the number cells.
		assertEquals(game.findViewById(3).getTag(), Screens.text(game, 3));

		// Repeat clears the entries and brings Done back; New Game closes the board.
		game.findViewById(R.id.btnRepeate).performClick();
		assertEquals("", Screens.text(game, 3));
		assertEquals(View.VISIBLE, game.findViewById(R.id.btnDone).getVisibility());
		game.findViewById(R.id.btnNewGame).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void blankEntriesAskBeforeEnding() {
		MathSquare game = startGame(R.id.rbBeginner);
		// The beginner level gives a 2 x 2 board.
		assertEquals(2, game.sizeOfMathSquare);
		type(game, 1, (String) game.findViewById(1).getTag());
		game.findViewById(R.id.btnDone).performClick();
		assertEquals("Entries are blank, do you want to skip it?", Screens.dialogMessage());
		// Declining the blank-entries question leaves Done visible to continue.
		Screens.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, game.findViewById(R.id.btnDone).getVisibility());

		game.findViewById(R.id.btnDone).performClick();
		// Accepting ends the game as a wrong solution and shows Result.
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, game.findViewById(R.id.btnResult).getVisibility());
		assertTrue(Screens.text(game, R.id.txtNoLimit).endsWith(" Your solution is not correct. Play Again."));
	}

	@Test
	public void invalidNameDoesNotStart() {
		// Opened directly, with no level picked; the name "Ann 2" gets an "Invalid Name" error,
		// and nothing is started.
		MathSquareSetting setting = Robolectric.setupActivity(MathSquareSetting.class);
		((EditText) setting.findViewById(R.id.etName)).setText("Ann 2");
		setting.findViewById(R.id.btnStart).performClick();
		assertEquals("Invalid Name", ((EditText) setting.findViewById(R.id.etName)).getError());
		assertEquals(null, shadowOf(setting).getNextStartedActivity());
	}
}
