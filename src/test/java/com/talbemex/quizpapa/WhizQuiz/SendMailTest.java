/*
 * Drives the Tell a Friend screen opened by Result's Share. A matching pair of well-formed friend
 * addresses is sent and remembered in the preferences. Blank, mismatched or malformed addresses
 * are stopped on the screen with a hint or an error and no dialog. A rejection from the server, or
 * a stopped server, ends in a dialog message.
 */
package com.talbemex.quizpapa.WhizQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.widget.EditText;

import com.talbemex.quizpapa.R;
import com.talbemex.quizpapa.Screens;
import com.talbemex.quizpapa.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendMailTest {

	/** Result's Share, with the player's address saved in the settings. */
	static SendMail openTellAFriend() throws Exception {
		// Saving an address in the settings first is what fills txtEmailUser when the screen
		// opens.
		WhizQuizClient setup = QuizSteps.openSetup();
		SettingTest.save(setup, "Ann", "ann@example.com", 0, 0);
		Result result = QuizSteps.finishQuiz(setup);
		result.findViewById(R.id.btnShare).performClick();
		return Screens.next(result, SendMail.class);
	}

	static EditText field(SendMail mail, int id) {
		return (EditText) mail.findViewById(id);
	}

	/**
	 * Fills both friend fields, presses Send and returns the message of the latest dialog. The
	 * tests read null as the screen having stopped the send before any dialog.
	 */
	static String send(SendMail mail, String friend, String friendRetyped) {
		field(mail, R.id.txtEmailFriend).setText(friend);
		field(mail, R.id.txtEmailFriendRetype).setText(friendRetyped);
		mail.findViewById(R.id.btnSend).performClick();
		return Screens.dialogMessage();
	}

	@Test
	public void mailToFriendIsSent() throws Exception {
		SendMail mail = openTellAFriend();
		assertEquals("ann@example.com", field(mail, R.id.txtEmailUser).getText().toString());
		assertEquals("Your mail has been sent!", send(mail, "bob@example.org", "bob@example.org"));
		// Confirming the sent dialog finishes the screen and leaves the friend's address stored
		// under friend_mail_id.
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		Screens.await(mail::isFinishing);
		assertEquals("bob@example.org",
				mail.getSharedPreferences("Whiz_Preferences", 0).getString("friend_mail_id", null));
	}

	@Test
	public void blankMismatchedAndInvalidAddressesAreNotSent() throws Exception {
		SendMail mail = openTellAFriend();
		// A blank address gets the Enter ID hint rather than an error. A mismatch and an address
		// without @ each set an error on the friend field.
		assertNull(send(mail, "", ""));
		assertEquals("Enter ID", field(mail, R.id.txtEmailFriend).getHint().toString());

		assertNull(send(mail, "bob@example.org", "rob@example.org"));
		assertEquals("Mismatch in email ID", field(mail, R.id.txtEmailFriend).getError());

		assertNull(send(mail, "bob", "bob"));
		assertEquals("Invalid Email ID", field(mail, R.id.txtEmailFriend).getError());

		// the player's own address is checked too
		field(mail, R.id.txtEmailUser).setText("ann");
		field(mail, R.id.txtEmailUserRetype).setText("ann");
		assertNull(send(mail, "bob@example.org", "bob@example.org"));
		assertEquals("Invalid Email ID", field(mail, R.id.txtEmailUser).getError());
		// The player's fields are restored so the last send tests only the friend address. That
		// address, with a space in it, passes the screen's checks, but the server's address rule
		// forbids whitespace. The server answers 0, shown as the not-sent message.
		field(mail, R.id.txtEmailUser).setText("ann@example.com");
		field(mail, R.id.txtEmailUserRetype).setText("ann@example.com");

		// well formed for the screen, not for the server
		assertEquals("your mail has not been sent.Please  enter valid mail ID!", send(mail, "bo b@example.org", "bo b@example.org"));
	}

	@Test
	public void noServerShowsNoNetworkDialog() throws Exception {
		SendMail mail = openTellAFriend();
		// The server is stopped after the screen is open, so the failure comes from the send
		// itself.
		TestServer.stop();
		String message = send(mail, "bob@example.org", "bob@example.org");
		assertEquals("Sorry your phone has no active data network connection at present please try again when you have data network connection!", message);
	}
}
