/*
 * Checks the start screen against the test server. It stores a user id and the language, category
 * and difficulty tables, then finishes and opens setup with one tab per subject. With the server
 * stopped, it ends in the no-network dialog.
 */
package com.talbemex.quizpapa.WhizQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.talbemex.quizpapa.Screens;
import com.talbemex.quizpapa.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class WhizQuizStartTest {

	@Test
	public void startQuizStoresSettingsAndOpensSetupTabs() throws Exception {
		TestServer.start();
		WhizQuizStart start = QuizSteps.startQuiz();
		assertTrue(start.isFinishing());
		SharedPreferences prefs = start.getSharedPreferences("Whiz_Preferences", 0);
		// The default of -1 means any stored id above 0 comes from the server's reply.
		assertTrue(prefs.getLong("user_id", -1) > 0);

		DBAdapter db = new DBAdapter(start);
		db.open();
		Cursor languages = db.getAllLanguageCursor();
		assertEquals(2, languages.getCount());
		// numbered in the server's order
		languages.moveToLast();
		assertEquals(2, languages.getInt(0));
		languages.close();
		assertEquals(5, db.getAllCategoryCursor().getCount());
		assertEquals(10, db.getAllDifficultyCursor().getCount());
		db.close();

		WhizQuizClient client = Screens.next(start, WhizQuizClient.class);
		ShadowTabHost tabs = shadowOf(client.getTabHost());
		// Subject tabs are tagged "1" and "2" in the server's order, and the first one shown holds
		// the geo category.
		assertEquals("Mathematics", shadowOf(tabs.getSpecByTag("1")).getIndicatorLabel());
		assertEquals("Science", shadowOf(tabs.getSpecByTag("2")).getIndicatorLabel());
		assertNotNull(client.getTabHost().getCurrentView().findViewWithTag("geo"));
	}

	@Test
	public void noServerShowsNoNetworkDialog() throws Exception {
		TestServer.stop();
		WhizQuizStart start = QuizSteps.startQuiz();
		Screens.noNetworkDialogCloses(start);
	}
}
