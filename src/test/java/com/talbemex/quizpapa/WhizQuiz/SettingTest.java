/*
 * Checks the Setting screen reached from the setup screen. Valid choices are saved to
 * Whiz_Preferences and shown again when the screen reopens. An invalid name or address is marked
 * with an error and nothing is saved. The two helpers are also used by other tests to store a
 * player's name and address before a quiz.
 */
package com.talbemex.quizpapa.WhizQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.talbemex.quizpapa.R;
import com.talbemex.quizpapa.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * Clicks the view with id 200 in the setup screen's current tab, which the tests expect to
	 * open Setting, and returns that screen.
	 */
	static Setting openSettings(WhizQuizClient setup) {
		setup.getTabHost().getCurrentView().findViewById(200).performClick();
		return Screens.next(setup, Setting.class);
	}

	/** Fills the settings screen as a player does and presses Save. */
	static Setting save(WhizQuizClient setup, String name, String email, int language, int difficulty) {
		Setting setting = openSettings(setup);
		((EditText) setting.findViewById(R.id.etName)).setText(name);
		((EditText) setting.findViewById(R.id.etEmail)).setText(email);
		((Spinner) setting.findViewById(R.id.spnLanguage)).setSelection(language);
		((Spinner) setting.findViewById(R.id.spnDifficulty)).setSelection(difficulty);
		// Idling the main looper lets any work queued by the spinner selections run before Save
		// reads them.
		shadowOf(Looper.getMainLooper()).idle();
		setting.findViewById(R.id.btnSave).performClick();
		return setting;
	}

	@Test
	public void saveWritesChoicesAndScreenReopensOnThem() throws Exception {
		WhizQuizClient setup = QuizSteps.openSetup();
		// Position 1 in each spinner is stored as difficulty "2" and language "fre", so the saved
		// values are codes, not spinner positions.
		Setting setting = save(setup, "Ann Lee", "ann@example.com", 1, 1);
		Screens.await(setting::isFinishing);

		SharedPreferences prefs = setup.getSharedPreferences("Whiz_Preferences", 0);
		assertEquals("Ann Lee", prefs.getString(Utility.USER_NAME, null));
		assertEquals("ann@example.com", prefs.getString("user_mail_id", null));
		assertEquals("2", prefs.getString("difficulty", null));
		assertEquals("fre", prefs.getString("language", null));

		// Reopening must select position 1 in both spinners again, mapping the stored codes back
		// to positions.
		Setting again = openSettings(setup);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ann Lee", ((EditText) again.findViewById(R.id.etName)).getText().toString());
		assertEquals(1, ((Spinner) again.findViewById(R.id.spnLanguage)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) again.findViewById(R.id.spnDifficulty)).getSelectedItemPosition());
		// Saving again with no changes keeps language "fre", showing the reopened spinner was
		// restored to the stored code.
		again.findViewById(R.id.btnSave).performClick();
		assertEquals("fre", prefs.getString("language", null));
	}

	@Test
	public void invalidNameAndEmailAreMarkedAndNotSaved() throws Exception {
		WhizQuizClient setup = QuizSteps.openSetup();
		// The name "Ann 2" and the address "ann@example" are both rejected, so Save leaves the
		// screen open.
		Setting setting = save(setup, "Ann 2", "ann@example", 0, 0);

		assertEquals("Invalid User Name", ((EditText) setting.findViewById(R.id.etName)).getError());
		assertEquals("Invalid Email ID", ((EditText) setting.findViewById(R.id.etEmail)).getError());
		assertFalse(setting.isFinishing());
		setting.findViewById(R.id.btnCancel).performClick();
		// Language is still unset after Cancel, so the rejected Save wrote nothing.
		assertNull(setup.getSharedPreferences("Whiz_Preferences", 0).getString("language", null));
		Screens.await(setting::isFinishing);
	}
}
