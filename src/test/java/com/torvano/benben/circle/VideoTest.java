/*
 * Checks the video picker and recorder screens against TestMediaProvider, which setUp registers as
 * the media store and fills with two videos: a 3 MB, 65 s clip and a 20 MB, 600 s clip. The picker
 * test walks the grid, whose first tile opens the recorder, and reads the result the picker
 * finishes with. The recorder tests press start and stop and answer the send dialog. The
 * recorder's result is handed back to the picker by hand, because separately built activities here
 * are not linked.
 */
package com.torvano.benben.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.ImageGridActivity;
import com.torvano.benben.activity.RecorderVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.HashMap;
import java.util.Map;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.circle.CircleTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a video (ImageGridActivity/ImageGridFragment) and recording one (RecorderVideoActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Before
	public void setUp() {
		patience = 15000;
		// Registering under MediaStore.AUTHORITY sends the app's media store queries and scanFile
		// calls to TestMediaProvider.
		Robolectric.setupContentProvider(TestMediaProvider.class, MediaStore.AUTHORITY);
		// The list is static, so without this the rows from an earlier test would remain. Clearing
		// keeps the grid at exactly these two videos.
		TestMediaProvider.videos.clear();
		addVideo(1, "/sdcard/DCIM/trip.mp4", 65000, 3 * 1024 * 1024);
		addVideo(2, "/sdcard/DCIM/long.mp4", 600000, 20 * 1024 * 1024);
	}

	public static void addVideo(int id, String path, int duration, int size) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put(MediaStore.Video.Media._ID, id);
		// The title is the part after the last slash, for example "trip.mp4".
		row.put(MediaStore.Video.Media.TITLE, path.substring(path.lastIndexOf('/') + 1));
		row.put(MediaStore.Video.Media.DATA, path);
		row.put(MediaStore.Video.Media.DURATION, duration);
		row.put(MediaStore.Video.Media.SIZE, size);
		TestMediaProvider.videos.add(row);
	}

	private static GridView grid(Activity host) {
		return (GridView) host.findViewById(R.id.gridView);
	}

	@Test
	public void videoPicker_listsTheDevicesVideos_andReturnsThePickedOne() {
		ImageGridActivity host = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
		GridView grid = grid(host);
		// Three tiles: the record tile at position 0, then the two videos in the order they were
		// added.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("录制", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_size)).getText().toString());
		View trip = grid.getAdapter().getView(1, null, grid);
		assertEquals(View.VISIBLE, trip.findViewById(R.id.tv_duration).getVisibility());
		// The position, not the view passed, picks the item. Position 2 is the 20 MB clip, which
		// is over the 10 MB limit the toast names, so the picker stays open.
		grid.performItemClick(trip, 2, 2);
		assertEquals("暂不支持大于10M的视频", toast());
		// Position 1 is the 3 MB clip, so the picker finishes with its path and its 65000 ms
		// duration.
		grid.performItemClick(trip, 1, 1);
		assertTrue(host.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
		assertEquals("/sdcard/DCIM/trip.mp4", shadowOf(host).getResultIntent().getStringExtra("path"));
		assertEquals(65000, shadowOf(host).getResultIntent().getIntExtra("dur", 0));
	}

	@Test
	public void recorder_recordsThenSendsTheVideoBackToThePicker() throws Exception {
		ImageGridActivity host = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
		// The record tile is chosen by position alone, so no view is needed.
		grid(host).performItemClick(null, 0, 0);
		Intent record = started(host);
		assertEquals(RecorderVideoActivity.class.getName(), record.getComponent().getClassName());

		final RecorderVideoActivity recorder = Robolectric.buildActivity(RecorderVideoActivity.class, record).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) recorder.findViewById(R.id.surface_video))
				.getFakeSurfaceHolder();
		// No real surface is created under the test runner, so the activity's surface callbacks
		// are fired by hand before recording starts.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		recorder.findViewById(R.id.recorder_start).performClick();
		assertEquals("开始录制", toast());
		assertEquals(View.VISIBLE, recorder.findViewById(R.id.recorder_stop).getVisibility());
		recorder.findViewById(R.id.recorder_stop).performClick();
		AlertDialog send = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否发送这段视频?", shadowOf(send).getMessage().toString());
		send.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Sending finishes the recorder asynchronously, so the test waits for it instead of
		// asserting at once.
		until(() -> recorder.isFinishing());
		Intent result = shadowOf(recorder).getResultIntent();
		Uri uri = result.getParcelableExtra("uri");
		assertNotNull(uri);

		// The recorder's result is delivered to the picker as the answer to the request the picker
		// started.
		shadowOf(host).receiveResult(record, Activity.RESULT_OK, result);
		assertTrue(host.isFinishing());
		assertEquals(result.getStringExtra("path"), shadowOf(host).getResultIntent().getStringExtra("path"));
		// 5000 is the duration TestMediaProvider.call gives every scanned file, which shows the
		// picker read the recording back through the media store.
		assertEquals(5000, shadowOf(host).getResultIntent().getIntExtra("dur", 0));
	}

	@Test
	public void discardingARecording_closesWithoutAResult() throws Exception {
		// Built without an intent and without the surface callbacks, because only the discard path
		// of the dialog is checked.
		RecorderVideoActivity recorder = Robolectric.buildActivity(RecorderVideoActivity.class).setup().get();
		recorder.findViewById(R.id.recorder_start).performClick();
		recorder.findViewById(R.id.recorder_stop).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets pending work run, so the finish caused by the dialog has happened before the
		// asserts.
		idle();
		assertTrue(recorder.isFinishing());
		// Discarding leaves no result intent at all.
		assertEquals(null, shadowOf(recorder).getResultIntent());
	}
}
