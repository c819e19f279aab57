/*
 * Logs the me-tab tests in as one fixed member: MEMBER becomes the username, with chat key "key9"
 * and member id "9" stored in the session.
 */
package com.torvano.benben.me;

import com.torvano.benben.BenBenHelper;
import com.torvano.benben.TestBackend;
import com.torvano.benben.utils.UserSession;

/** The me-tab tests' own step: their signed-in member. */
final class MeTestSupport {
	static final String MEMBER = "13800000009";

	/** As the app logs in. */
	static void login() {
		UserSession session = TestBackend.session();
		BenBenHelper.getInstance().setUsername(MEMBER);
		session.saveChatKey("key9");
		session.setMemberId("9");
	}
}
