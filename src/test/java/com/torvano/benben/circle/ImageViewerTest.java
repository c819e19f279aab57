/*
 * Exercises the two full-screen viewers. The photo test opens the feed, taps the second photo in
 * the first moment's grid, checks the "n/total" title as pages change, and waits for a page image
 * to load. Both viewers are closed by tap(), which sends a down/up pair and then runs the main
 * looper on so that a delayed single-tap handler fires. The avatar viewer is built straight from
 * an avatar_url extra. A URL with no served file must end in an error toast with the spinner
 * hidden.
 */
package com.torvano.benben.circle;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.FriendsCircleActivity;
import com.torvano.benben.activity.ShowAvatarBigImgActivity;
import com.torvano.benben.image.ImagePagerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.circle.CircleTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen viewers: a moment's photos (ImagePagerActivity) and an avatar (ShowAvatarBigImgActivity). */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		signIn();
		// These files sit under friendgroup/7, the folder the feed's first moment photos load
		// from.
		serve("data/upload/mobile/friendgroup/7/a.png", png());
		serve("data/upload/mobile/friendgroup/7/b.png", png());
		serve("data/upload/mobile/useravatar/av.png", png());
	}

	/** A tap on the view, as a finger would make it; the single tap is confirmed after the double-tap time. */
	static void tap(View view) {
		// Both events share one down time and lie 50 ms apart at the same point, which makes a
		// short tap rather than a drag or a long press.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// 500 ms of idle time lets any pending double-tap wait run out before the test checks
		// isFinishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void momentPhotos_openAtTheTappedOne_showPageNumbers_andATapCloses() throws Exception {
		answer("mobile/api_friendgroup/get_info", FriendsCircleTest.FEED);
		FriendsCircleActivity feed = Robolectric.buildActivity(FriendsCircleActivity.class).setup().get();
		final ListView list = (ListView) feed.findViewById(R.id.dynamicListView);
		// The feed has header rows, so more than two items means at least one moment has arrived.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// getView builds a fresh view for the first moment's row, at the index just past the
		// headers, and the grid click on position 1 picks its second photo.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		((GridView) row.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
		final ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class,
				started(feed)).setup().get();
		TextView title = (TextView) viewer.findViewById(R.id.image_detail_pager_title);
		// The pager opens at the tapped photo: index 1 of two is titled "2/2".
		assertEquals("2/2", title.getText().toString());
		final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.pager);
		// Changing the page updates the title synchronously, with no wait needed.
		pager.setCurrentItem(0);
		assertEquals("1/2", title.getText().toString());
		// A page counts as loaded once its ImageView has a drawable and its loading indicator is
		// GONE.
		until(() -> {
			View page = pager.getChildAt(0);
			return page != null && ((ImageView) page.findViewById(R.id.image)).getDrawable() != null
					&& page.findViewById(R.id.loading).getVisibility() == View.GONE;
		});
		tap(pager.getChildAt(0).findViewById(R.id.image));
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void avatar_isShownFullScreen_andATapCloses() throws Exception {
		// This points at the av.png served in setUp.
		String url = "http://www.appserver.example/data/upload/mobile/useravatar/av.png";
		final ShowAvatarBigImgActivity viewer = Robolectric.buildActivity(ShowAvatarBigImgActivity.class,
				new Intent().putExtra("avatar_url", url)).setup().get();
		final ImageView avatar = (ImageView) viewer.findViewById(R.id.show_avatar_icon);
		// The drawable and the hidden progress bar together mean the download has completed.
		until(() -> avatar.getDrawable() != null && viewer.findViewById(R.id.pb_load_local).getVisibility() == View.GONE);
		tap(avatar);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void aMissingAvatar_saysItCannotBeShown() throws Exception {
		// none.png is never served, so the download fails.
		final ShowAvatarBigImgActivity viewer = Robolectric.buildActivity(ShowAvatarBigImgActivity.class,
				new Intent().putExtra("avatar_url", "http://www.appserver.example/data/upload/mobile/useravatar/none.png"))
				.setup().get();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		// Any of three error messages is accepted, because which one appears depends on how the
		// load fails.
		assertTrue(java.util.Arrays.asList("下载错误", "图片无法显示", "未知的错误").contains(ShadowToast.getTextOfLatestToast()));
		// The spinner is hidden on failure as well as on success.
		assertEquals(View.GONE, viewer.findViewById(R.id.pb_load_local).getVisibility());
	}
}
