/*
 * Follows the city picker round trip. The home tab opens DuobaoLocationActivity for a result,
 * passing the current city. The picker lists the stubbed areas with letter headers, and filtering
 * narrows the list. A tap sends the chosen city back, and the home tab saves and shows it once the
 * result is delivered. Robolectric does not deliver results between activities, so the test passes
 * the picker's result intent back to the home activity itself.
 */
package com.torvano.duobao.duobao;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.torvano.benben.R;
import com.torvano.benben.utils.UserSession;
import com.torvano.duobao.activity.DuobaoLocationActivity;
import com.torvano.duobao.activity.MediaActivity;
import com.torvano.duobao.fragment.DuoBaoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J3: the city picker opened from the home tab's city button, returning the chosen city. */
@RunWith(RobolectricTestRunner.class)
public class DuobaoLocationActivityTest extends DuobaoTestSupport {

	@Test
	public void pickCityFromFilteredListGoesBackToHome() throws Exception {
		UserSession.getInstance().setCity("北京");
		answer("gem_setting/get_area", "{'result':'ok','datas':[{'area_name':'上海'},{'area_name':'北京'},{'area_name':'广州'}]}");
		MediaActivity home = Robolectric.buildActivity(MediaActivity.class).setup().get();
		AMapLocation fix = new AMapLocation("gps");
		fix.setErrorCode(0);
		fix.setCity("北京市");
		// The fix is for the saved city, with the suffix the tab drops, so the saved city stays
		// the same.
		MediaActivityTest.fragment(home, DuoBaoFragment.class).onLocationChanged(fix);

		home.findViewById(R.id.headerSearch).performClick();
		// The picker is started for a result, and this intent is needed again below to deliver the
		// reply.
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(DuobaoLocationActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals("北京", request.intent.getStringExtra("cityName"));

		DuobaoLocationActivity picker = Robolectric.buildActivity(DuobaoLocationActivity.class, request.intent).setup().get();
		assertEquals("城市-北京", text(picker, R.id.title));
		GridView recent = (GridView) picker.findViewById(R.id.mRecentAddressList);
		// The recent-cities grid starts with the city passed in.
		assertEquals("北京", recent.getAdapter().getItem(0));
		ListView list = ((com.torvano.benben.pulltorefresh.PullToRefreshListView) picker.findViewById(R.id.cityRefreshListView)).getRefreshableView();
		// The three stubbed areas fill four rows: position 1 carries header B and position 2 the
		// area 广州, as asserted next.
		until("cities", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		assertEquals("B", text(list.getAdapter().getView(1, null, list), R.id.product_title));
		assertEquals("广州", text(list.getAdapter().getView(2, null, list), R.id.product_detail));

		((EditText) picker.findViewById(R.id.filter_edit)).setText("sh");
		assertEquals(2, list.getAdapter().getCount());
		// After filtering, position 1 is the entry for 上海, which the picker returns with
		// RESULT_OK.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("上海", result.getStringExtra("checkedCity"));

		// Delivers the picker's result to the home tab, which must save and show the new city.
		shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
		assertEquals("上海", UserSession.getInstance().getCity());
		assertEquals("上海", text(home, R.id.cityText));
	}
}
