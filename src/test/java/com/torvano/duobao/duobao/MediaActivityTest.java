/*
 * Checks the module's shell activity: its tab labels, switching between the home and mine tabs,
 * and that a new intent with fragmentId 0 brings the same activity back to the home tab. The
 * fragment helper finds each tab's fragment among those the support fragment manager holds.
 */
package com.torvano.duobao.duobao;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvano.benben.R;
import com.torvano.duobao.activity.MediaActivity;
import com.torvano.duobao.fragment.DuoBaoFragment;
import com.torvano.duobao.fragment.MineDbFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J1: the module's shell, its four tabs and the fragmentId its "back to home" launchers send. */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest extends DuobaoTestSupport {

	@Test
	public void tabsSwitchAndFragmentIdZeroReturnsHome() throws Exception {
		// The controller is kept so that a later intent can be delivered to this same activity
		// instead of starting another.
		ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class).setup();
		MediaActivity activity = controller.get();
		assertEquals("首页", text(activity, R.id.tabinfo_home_text));
		assertEquals("我的", text(activity, R.id.tabinfo_mine_text));
		assertTrue(activity.findViewById(R.id.tabinfo_home_layout).isSelected());

		activity.findViewById(R.id.tabinfo_mine_layout).performClick();
		until("mine tab", () -> fragment(activity, MineDbFragment.class) != null
				&& fragment(activity, MineDbFragment.class).isVisible());
		assertFalse(fragment(activity, DuoBaoFragment.class).isVisible());
		assertTrue(activity.findViewById(R.id.tabinfo_mine_layout).isSelected());

		// newIntent hands the intent to the running activity, so fragmentId must be handled there
		// and not only at creation.
		controller.newIntent(new Intent(activity, MediaActivity.class).putExtra("fragmentId", 0));
		until("home tab", () -> fragment(activity, DuoBaoFragment.class).isVisible());
		assertFalse(fragment(activity, MineDbFragment.class).isVisible());
		assertTrue(activity.findViewById(R.id.tabinfo_home_layout).isSelected());
	}

	/**
	 * Returns the first fragment of the given type, or null if there is none. isInstance is false
	 * for null, so null entries in the list are skipped.
	 */
	static <T extends Fragment> T fragment(MediaActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}
}
