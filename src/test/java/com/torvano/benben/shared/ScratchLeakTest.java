package com.torvano.benben.shared;

import android.app.Application;
import com.torvano.benben.domain.InviteMessage;
import com.torvano.benben.search.InviteMessageDao;
import com.torvano.benben.search.ProfileManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScratchLeakTest {
	@Test public void a() { run(); }
	@Test public void b() { run(); }
	private void run() {
		InviteMessageDao dao = new InviteMessageDao(RuntimeEnvironment.getApplication());
		InviteMessage m = new InviteMessage(); m.setFrom("x"); dao.saveMessage(m);
		ProfileManager.getInstance().addSearchHistory("k" + System.nanoTime());
		System.out.println("LEAK invites=" + dao.getMessagesList().size() + " history=" + ProfileManager.getInstance().getSearchHistory().size());
	}
}
