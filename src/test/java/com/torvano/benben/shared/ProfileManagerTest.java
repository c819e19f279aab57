/*
 * Checks ProfileManager's shared search and city history. A repeated search moves back to the
 * front instead of appearing twice, so 手机, 耳机, 手机 gives 手机, 耳机. Clearing the search history leaves
 * the cities alone. addCity and addHistory both feed getLastCities, newest first.
 */
package com.torvano.benben.shared;

import com.torvano.benben.search.ProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The search and city history: newest first, no repeats, clearing. */
@RunWith(RobolectricTestRunner.class)
public class ProfileManagerTest {

	@Test
	public void historyKeepsNewestFirstWithoutRepeats() {
		ProfileManager profiles = ProfileManager.getInstance();
		profiles.addSearchHistory("手机");
		profiles.addSearchHistory("耳机");
		profiles.addSearchHistory("手机");
		profiles.addCity("杭州");
		profiles.addHistory("北京");
		assertEquals(Arrays.asList("手机", "耳机"), profiles.getSearchHistory());

		profiles.clearSearchHistory();
		assertEquals(Collections.emptyList(), profiles.getSearchHistory());
		assertEquals(Arrays.asList("北京", "杭州"), profiles.getLastCities());
	}
}
