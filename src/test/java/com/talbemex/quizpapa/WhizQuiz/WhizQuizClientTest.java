/*
 * Checks the tabbed setup screen. A category tap stores the chosen setup in Whiz_Preferences and
 * starts RequestQuestion. The view with id 200 opens Setting. Built with no user, the screen shows
 * the no-network dialog.
 */
package com.talbemex.quizpapa.WhizQuiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbemex.quizpapa.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhizQuizClientTest {

	@Test
	public void categoryTapSavesSetupAndFetchesQuestions() throws Exception {
		WhizQuizClient setup = QuizSteps.openSetup();
		// Tapping phy on tab 1 stores its subject code and name, the category, the default
		// difficulty "0" and the tab index as a long, then starts RequestQuestion.
		setup.getTabHost().setCurrentTab(1);
		setup.getTabHost().getCurrentView().findViewWithTag("phy").performClick();

		SharedPreferences prefs = setup.getSharedPreferences("Whiz_Preferences", Context.MODE_PRIVATE);
		assertEquals("sci", prefs.getString("type", null));
		assertEquals("phy", prefs.getString("category", null));
		assertEquals("0", prefs.getString("difficulty", null));
		assertEquals("Science", prefs.getString("type_name", null));
		assertEquals(1, prefs.getLong("currentTab", -1));
		assertEquals(RequestQuestion.class.getName(),
				shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsButtonOpensSettings() throws Exception {
		WhizQuizClient setup = QuizSteps.openSetup();
		setup.getTabHost().getCurrentView().findViewById(200).performClick();
		Screens.next(setup, Setting.class);
	}

	@Test
	public void noUserShowsNoNetworkDialog() throws Exception {
		// Built directly, without WhizQuizStart having stored a user id first, the screen shows
		// the no-network dialog.
		WhizQuizClient setup = Robolectric.setupActivity(WhizQuizClient.class);
		Screens.noNetworkDialogCloses(setup);
	}
}
