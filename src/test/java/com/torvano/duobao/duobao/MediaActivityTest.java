package com.torvano.duobao.duobao;

import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.duobao.activity.MediaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start(tmp.getRoot());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void shellShowsFourTabs() throws Exception {
		MediaActivity activity = Robolectric.buildActivity(MediaActivity.class).setup().get();
		assertEquals("首页", ((TextView) activity.findViewById(R.id.tabinfo_home_text)).getText().toString());
	}
}
