/*
 * Helpers shared by the shop tests: sign-in of a fixed member with a saved chat key, and a wait
 * that follows a request match with a 200 pause so the reply is handled before the next step.
 */
package com.torvano.benben.shop;

import com.torvano.benben.TestBackend;

/** The shop tests' own steps: their signed-in member, waiting for a request and its reply. */
final class ShopTestSupport {
	static final String MEMBER = "13800000001";

	static void login() {
		TestBackend.login(MEMBER).saveChatKey("key1");
	}

	/** Waits until the back end got a request whose URL holds all the parts, and its reply is handled. */
	static void waitForRequest(String... parts) throws Exception {
		TestBackend.untilRequest(parts);
		TestBackend.settle(200);
	}
}
