/*
 * Tests publishing a moment. setUp registers TestMediaProvider under the MediaStore authority and
 * fills it with eleven real PNG files in one "Camera" bucket. openPublish reaches
 * PublishedActivity from the feed, and openAlbumPicker walks the "+" cell, the popup, and the
 * album list into ImageActivity. After picking, returnToPublish drives the publish screen through
 * a stop and restart and waits until the static ImageCache holds the decoded bitmaps. ImageCache's
 * bitmaps, paths and count are shared across screens, so the picker, the preview and the publish
 * screen all act on the same lists.
 */
package com.torvano.benben.circle;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.FriendsCircleActivity;
import com.torvano.benben.activity.ImageActivity;
import com.torvano.benben.activity.LocationActivity;
import com.torvano.benben.activity.PhotoActivity;
import com.torvano.benben.activity.PublishedActivity;
import com.torvano.benben.activity.TestPicActivity;
import com.torvano.benben.utils.ImageCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.circle.CircleTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a moment (PublishedActivity) with a place and photos picked from the album. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	@Rule
	public TestBackend backend = new TestBackend();
	/**
	 * Kept so that returnToPublish can drive the publish screen's lifecycle after it is built.
	 */
	ActivityController<PublishedActivity> publishController;
	PublishedActivity publish;

	@Before
	public void setUp() throws Exception {
		signIn();
		answer("mobile/api_friendgroup/get_info", "{'result':'ok','datas':{'dynamics':[]}}");
		Robolectric.setupContentProvider(TestMediaProvider.class, MediaStore.AUTHORITY);
		// images is a static list, so it is cleared here to keep rows from building up across
		// tests.
		TestMediaProvider.images.clear();
		File photos = backend.newFolder("DCIM");
		// Eleven photos is more than the nine-photo limit, enough for the limit test to tap ten.
		for (int i = 1; i <= 11; i++) {
			File photo = new File(photos, "p" + i + ".png");
			Files.write(photo.toPath(), png());
			Map<String, Object> row = new HashMap<String, Object>();
			row.put(MediaStore.Images.Media._ID, "" + i);
			// DATA is a real file path, so decoding works and a test can delete one file to make
			// it unreadable.
			row.put(MediaStore.Images.Media.DATA, photo.getPath());
			// A single bucket makes the album list show one album, "Camera", with a count of 11.
			row.put(MediaStore.Images.Media.BUCKET_ID, "camera");
			row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
			TestMediaProvider.images.add(row);
		}
	}

	/** Opens the publish screen from the feed's publish button. */
	private void openPublish() throws Exception {
		FriendsCircleActivity feed = Robolectric.buildActivity(FriendsCircleActivity.class).setup().get();
		feed.findViewById(R.id.btn_circle_publish).performClick();
		publishController = Robolectric.buildActivity(PublishedActivity.class, started(feed)).setup();
		publish = publishController.get();
	}

	/** "+" cell, then the popup's album button, then the album; returns the photo picker. */
	private ImageActivity openAlbumPicker() throws Exception {
		GridView grid = (GridView) publish.findViewById(R.id.photo_wall);
		// The "+" cell comes after the picked photos, at index ImageCache.bitmaps.size(); with
		// none picked that is 0, with one picked it is 1.
		grid.performItemClick(null, ImageCache.bitmaps.size(), 0);
		PopupWindow popup = shadowOf(publish.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_photo).performClick();
		Intent albumIntent = started(publish);
		assertEquals(TestPicActivity.class.getName(), albumIntent.getComponent().getClassName());
		TestPicActivity albums = Robolectric.buildActivity(TestPicActivity.class, albumIntent).setup().get();
		GridView albumGrid = (GridView) albums.findViewById(R.id.mGridView);
		assertEquals(1, albumGrid.getAdapter().getCount());
		View album = albumGrid.getAdapter().getView(0, null, albumGrid);
		assertEquals("Camera", text(album, R.id.name));
		assertEquals("11", text(album, R.id.count));
		albumGrid.performItemClick(album, 0, 0);
		Intent pickerIntent = started(albums);
		// The album list finishes as soon as it opens the picker, so only the picker's result
		// reaches the publish screen.
		assertTrue(albums.isFinishing());
		return Robolectric.buildActivity(ImageActivity.class, pickerIntent).setup().get();
	}

	private static void tapPhoto(ImageActivity picker, int position) {
		GridView grid = (GridView) picker.findViewById(R.id.gridview);
		// Selection hangs on the cell's image view, not on a grid item click.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.image).performClick();
	}

	/** Back on the publish screen: it restarts and decodes the picks. */
	private void returnToPublish(final int photos) throws Exception {
		// This lifecycle sequence is what returning from the picker produces, and the publish
		// screen reloads the picks during it.
		publishController.pause().stop().restart().start().resume();
		// Decoding runs asynchronously, so the test waits until both the bitmap list and the count
		// reach the expected number.
		until(() -> ImageCache.bitmaps.size() == photos && ImageCache.count == photos);
	}

	@Test
	public void publish_sendsTextPlaceAndAlbumPhotos() throws Exception {
		openPublish();
		((EditText) publish.findViewById(R.id.activity_details)).setText("春天来了");

		publish.findViewById(R.id.add_location).performClick();
		Intent locationIntent = started(publish);
		assertEquals(LocationActivity.class.getName(), locationIntent.getComponent().getClassName());
		LocationActivity location = Robolectric.buildActivity(LocationActivity.class, locationIntent).setup().get();
		RegeocodeAddress address = new RegeocodeAddress();
		address.setCity("北京市");
		address.setPois(Arrays.asList(new PoiItem("1", new LatLonPoint(39.9, 116.4), "天安门", "东长安街"),
				new PoiItem("2", new LatLonPoint(39.9, 116.4), "故宫", "景山前街")));
		// The reverse-geocode result is handed straight to the listener with code 1000 as a
		// finished search, filling the POI list.
		location.locationListener.onRegeocodeSearched(new RegeocodeResult(null, address), 1000);
		ListView pois = (ListView) location.findViewById(R.id.lv_poi);
		View poi = pois.getAdapter().getView(1, null, pois);
		// Position 1 picks the second POI, "故宫".
		pois.performItemClick(poi, 1, 1);
		assertTrue(location.isFinishing());
		// The location screen's result is replayed into the publish screen by hand, using its
		// recorded code and intent.
		shadowOf(publish).receiveResult(locationIntent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
		assertEquals("故宫", text(publish, R.id.location));

		ImageActivity picker = openAlbumPicker();
		tapPhoto(picker, 0);
		tapPhoto(picker, 2);
		Button done = (Button) picker.findViewById(R.id.btn_done);
		// The done button shows the number picked, two here.
		assertEquals("完成(2)", done.getText().toString());
		done.performClick();
		assertTrue(picker.isFinishing());
		returnToPublish(2);
		GridView grid = (GridView) publish.findViewById(R.id.photo_wall);
		// Two photos plus the "+" cell make three grid items.
		assertEquals(3, grid.getAdapter().getCount());

		// The set_info reply is registered only now, just before sending.
		answer("mobile/api_friendgroup/set_info", "{'result':'ok'}");
		publish.findViewById(R.id.activity_selectimg_send).performClick();
		BackendServer.Request post = untilRequest("op=set_info");
		assertEquals("春天来了", param(post, "dynamic"));
		assertEquals("故宫", param(post, "place"));
		// text_type is "1" when photos are attached; a text-only post sends "0".
		assertEquals("1", param(post, "text_type"));
		// photos is a comma-separated list with one entry per picked photo.
		assertEquals(2, param(post, "photos").split(",").length);
		assertEquals(ME, param(post, "membername"));
	}

	@Test
	public void photoPicker_allowsNinePhotosInAll_andCancelKeepsNone() throws Exception {
		openPublish();
		ImageActivity picker = openAlbumPicker();
		for (int i = 0; i < 10; i++) {
			tapPhoto(picker, i);
		}
		// The tenth tap is refused with this toast, and the count stays at nine.
		untilToast("最多选择9张图片");
		assertEquals("完成(9)", ((Button) picker.findViewById(R.id.btn_done)).getText().toString());
		// Tapping a picked photo again deselects it, taking the count from 9 to 8.
		tapPhoto(picker, 8);
		assertEquals("完成(8)", ((Button) picker.findViewById(R.id.btn_done)).getText().toString());
		picker.findViewById(R.id.btn_cancel).performClick();
		assertTrue(picker.isFinishing());
		returnToPublish(0);
		// Cancel keeps no picks, so the grid holds only the "+" cell.
		assertEquals(1, ((GridView) publish.findViewById(R.id.photo_wall)).getAdapter().getCount());
	}

	@Test
	public void preview_deletesAPickedPhoto() throws Exception {
		openPublish();
		ImageActivity picker = openAlbumPicker();
		tapPhoto(picker, 0);
		tapPhoto(picker, 1);
		tapPhoto(picker, 2);
		picker.findViewById(R.id.btn_done).performClick();
		returnToPublish(3);
		((GridView) publish.findViewById(R.id.photo_wall)).performItemClick(null, 2, 2);
		Intent previewIntent = started(publish);
		assertEquals(PhotoActivity.class.getName(), previewIntent.getComponent().getClassName());
		PhotoActivity preview = Robolectric.buildActivity(PhotoActivity.class, previewIntent).setup().get();
		// Deleting removes the shown third photo from both ImageCache lists, leaving p1 and p2 in
		// their order.
		preview.findViewById(R.id.delete_view_location).performClick();
		assertEquals(2, ImageCache.bitmaps.size());
		assertEquals(2, ImageCache.paths.size());
		assertTrue(ImageCache.paths.get(0).endsWith("p1.png"));
		assertTrue(ImageCache.paths.get(1).endsWith("p2.png"));
		preview.findViewById(R.id.delete_view_location).performClick();
		preview.findViewById(R.id.delete_view_location).performClick();
		// Deleting the last two photos empties the cache and closes the preview.
		assertTrue(preview.isFinishing());
		assertEquals(0, ImageCache.count);
	}

	@Test
	public void anUnreadablePick_isDroppedAndTheOthersLoad() throws Exception {
		openPublish();
		ImageActivity picker = openAlbumPicker();
		tapPhoto(picker, 0);
		tapPhoto(picker, 1);
		// The first picked photo's file is removed before done, so it cannot be decoded.
		new File((String) TestMediaProvider.images.get(0).get(MediaStore.Images.Media.DATA)).delete();
		picker.findViewById(R.id.btn_done).performClick();
		// Only the readable pick is decoded; the other is dropped from both paths and count.
		returnToPublish(1);
		assertEquals(1, ImageCache.paths.size());
		assertEquals(1, ImageCache.count);
	}

	@Test
	public void aFailedPublish_saysSo() throws Exception {
		openPublish();
		((EditText) publish.findViewById(R.id.activity_details)).setText("只有文字");
		// No set_info reply is registered here, so the send fails and shows this toast.
		publish.findViewById(R.id.activity_selectimg_send).performClick();
		untilToast("发表失败，请稍后再试");
		// With no photos attached, text_type is "0".
		assertEquals("0", param(untilRequest("op=set_info"), "text_type"));
	}

	@Test
	public void aCameraShot_joinsTheAlbumPicks() throws Exception {
		openPublish();
		ImageActivity picker = openAlbumPicker();
		tapPhoto(picker, 0);
		picker.findViewById(R.id.btn_done).performClick();
		returnToPublish(1);
		((GridView) publish.findViewById(R.id.photo_wall)).performItemClick(null, 1, 1);
		shadowOf(publish.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = started(publish);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent names its output file through EXTRA_OUTPUT. The PNG is written there
		// before the result arrives so the publish screen can decode it.
		File shot = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shot.getParentFile().mkdirs();
		Files.write(shot.toPath(), png());
		// A null result intent is passed, so the shot is found only at the EXTRA_OUTPUT path.
		shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(2, ImageCache.bitmaps.size());
		// The camera shot is appended after the album pick, at index 1.
		assertEquals(shot.getPath(), ImageCache.paths.get(1));
		assertEquals(3, ((GridView) publish.findViewById(R.id.photo_wall)).getAdapter().getCount());
	}
}
