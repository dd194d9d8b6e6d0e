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

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MathSquareTest {

	static MathSquare startGame(int level) {
		WhizPuzzle hub = Robolectric.setupActivity(WhizPuzzle.class);
		hub.findViewById(R.id.btnMathSquareMenu).performClick();
		MathSquareMenu menu = Screens.next(hub, MathSquareMenu.class);
		menu.findViewById(R.id.ImgBtnMathSquare).performClick();
		MathSquareSetting setting = Screens.next(menu, MathSquareSetting.class);
		((EditText) setting.findViewById(R.id.etName)).setText("Ann");
		setting.findViewById(level).performClick();
		setting.findViewById(R.id.btnStart).performClick();
		return Screens.next(setting, MathSquare.class);
	}

	static void type(MathSquare game, int cell, String value) {
		EditText block = (EditText) game.findViewById(cell);
		block.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		block.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		LinearLayout keys = (LinearLayout) game.findViewById(Integer.parseInt(value) <= 9 ? R.id.linKeyPad : R.id.linKeyPad2);
		for (int i = 0; i < keys.getChildCount(); i++)
			if (((TextView) keys.getChildAt(i)).getText().toString().equals(value))
				keys.getChildAt(i).performClick();
	}

	@Test
	public void levelSetsSizeAndKeypadSolvesTheSquare() {
		MathSquare game = startGame(R.id.rbIntermediate);
		assertEquals(3, game.sizeOfMathSquare);
		// 6 x 6 cells: rows of number, sign, number, sign, number, result
		assertEquals("", Screens.text(game, 1));
		String row = (String) game.findViewById(1).getTag() + game.findViewById(2).getTag()
				+ game.findViewById(3).getTag() + game.findViewById(4).getTag() + game.findViewById(5).getTag();
		assertEquals(EquationSolver.solve(row), Screens.text(game, 6));
		String column = (String) game.findViewById(1).getTag() + game.findViewById(7).getTag()
				+ game.findViewById(13).getTag() + game.findViewById(19).getTag() + game.findViewById(25).getTag();
		assertEquals(EquationSolver.solve(column), Screens.text(game, 31));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(game.getTitle().toString(), game.getTitle().toString().endsWith("00:00:05"));

		for (int cell : new int[] { 1, 3, 5, 13, 15, 17, 25, 27, 29 })
			type(game, cell, (String) game.findViewById(cell).getTag());
		assertEquals(game.findViewById(1).getTag(), Screens.text(game, 1));
		game.findViewById(R.id.btnDone).performClick();
		assertTrue(Screens.text(game, R.id.txtNoLimit).startsWith("Congratulations Ann!"));
		assertEquals(View.GONE, game.findViewById(R.id.btnResult).getVisibility());
	}

	@Test
	public void duplicatesAndWrongEntriesThenResultAndRepeat() {
		MathSquare game = startGame(R.id.rbIntermediate);
		String first = (String) game.findViewById(1).getTag();
		type(game, 1, (String) game.findViewById(3).getTag());
		type(game, 3, (String) game.findViewById(3).getTag());
		assertEquals(Color.parseColor("#AF0808"), ((TextView) game.findViewById(1)).getCurrentTextColor());
		assertEquals(Color.parseColor("#AF0808"), ((TextView) game.findViewById(3)).getCurrentTextColor());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" is Duplicate Entry"));
		type(game, 1, first);
		assertEquals(Color.BLACK, ((TextView) game.findViewById(3)).getCurrentTextColor());

		type(game, 3, first);
		for (int cell : new int[] { 5, 13, 15, 17, 25, 27, 29 })
			type(game, cell, (String) game.findViewById(cell).getTag());
		game.findViewById(R.id.btnDone).performClick();
		assertEquals("Ann Your solution is not correct.\nPlay Again.", Screens.text(game, R.id.txtNoLimit));
		assertEquals(Color.RED, ((TextView) game.findViewById(3)).getCurrentTextColor());

		game.findViewById(R.id.btnResult).performClick();
		assertEquals("Correct Solution is: ", Screens.text(game, R.id.txtNoLimit));
		assertEquals(game.findViewById(3).getTag(), Screens.text(game, 3));

		game.findViewById(R.id.btnRepeate).performClick();
		assertEquals("", Screens.text(game, 3));
		assertEquals(View.VISIBLE, game.findViewById(R.id.btnDone).getVisibility());
		game.findViewById(R.id.btnNewGame).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void blankEntriesAskBeforeEnding() {
		MathSquare game = startGame(R.id.rbBeginner);
		assertEquals(2, game.sizeOfMathSquare);
		type(game, 1, (String) game.findViewById(1).getTag());
		game.findViewById(R.id.btnDone).performClick();
		assertEquals("Entries are blank, do you want to skip it?", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, game.findViewById(R.id.btnDone).getVisibility());

		game.findViewById(R.id.btnDone).performClick();
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, game.findViewById(R.id.btnResult).getVisibility());
		assertTrue(Screens.text(game, R.id.txtNoLimit).endsWith(" Your solution is not correct. Play Again."));
	}

	@Test
	public void invalidNameDoesNotStart() {
		MathSquareSetting setting = Robolectric.setupActivity(MathSquareSetting.class);
		((EditText) setting.findViewById(R.id.etName)).setText("Ann 2");
		setting.findViewById(R.id.btnStart).performClick();
		assertEquals("Invalid Name", ((EditText) setting.findViewById(R.id.etName)).getError());
		assertEquals(null, shadowOf(setting).getNextStartedActivity());
	}
}
