/*
 * Shared steps for the account tests, built on TestBackend's static helpers. signedIn prepares the
 * session and chat login before any screen is built. fromMeMenu drives the main screen's me tab
 * and returns the intent that the click started. The two type overloads put text into an EditText
 * found by id, on either a screen or a dialog.
 */
package com.torvano.benben.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.utils.UserSession;

import static com.torvano.benben.TestBackend.*;

/** The account tests' own steps: a signed-in member, the screen a me-tab menu item opens, typing. */
final class AccountTestSupport {
	private AccountTestSupport() {
	}

	/** A member (id 7) of store 39 logged in: the session and the chat. */
	static void signedIn(String member) {
		UserSession session = login(member);
		session.setMemberId("7");
		session.setStoreId("39");
		// The chat account is the member's name followed by the store id, which LoginTest also
		// expects as the chat's current user.
		chatLogin(member + "39", "secret1");
	}

	/** The screen that item of the main screen's me-tab menu opens (the member is logged in). */
	static Intent fromMeMenu(int item) throws Exception {
		MainActivity main = openMeTab();
		clickMeMenu(main, item);
		// Returns only the first intent the main screen started, so the menu click must be the
		// first thing on it that opens another screen.
		return started(main);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}
}
