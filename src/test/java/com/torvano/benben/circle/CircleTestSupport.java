/*
 * Prepares each circle test: it raises patience before any wait, signs ME into the app and into
 * chat under the name AppUtils builds from ME and the store id, and answers the background-wall
 * lookup with a file name that serve then provides as a PNG.
 */
package com.torvano.benben.circle;

import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;

import java.io.IOException;

import static com.torvano.benben.TestBackend.*;

/** The circle tests' own step: their member signed in (session and chat), the pages' background wall answered; waits of 15 s (a first image decode is slow). */
final class CircleTestSupport {
	static final String ME = "13800000001";
	static final String FRIEND = "13800000002";

	static void signIn() throws IOException {
		patience = 15000;
		login(ME);
		chatLogin(AppUtils.getChatUserName(ME, BenBenApplication.getInstance().getStoreId()), "pwd");
		answer("mobile/chat/get_member_bgwall", "{'result':'ok','datas':{'member_bgwall':'wall.png'}}");
		serve("data/upload/mobile/userbgwall/wall.png", png());
	}
}
