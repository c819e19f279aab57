/*
 * Lists the device's videos after a record cell and returns the chosen one to the host activity's
 * caller. onCreate reads the MediaStore into videos once, and onCreateView wires the grid to the
 * adapter and to the scroll and layout listeners. A tap on cell 0 starts RecorderVideoActivity,
 * whose result comes back through onActivityResult; any other tap maps to videos[position - 1].
 * Both paths end in finishWith, which sets RESULT_OK on the host activity and finishes it.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.torvano.benben.R;
import com.torvano.benben.domain.VideoEntity;
import com.torvano.benben.video.util.VideoImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos (from MediaStore, newest first) after a "record" cell. A picked or recorded
 * video goes back to the host's caller as "path" and "dur" (ms).
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Request code checked in onActivityResult; results under any other code are ignored.
	 */
	static final int REQUEST_RECORD = 100;
	/** Videos over 10 MB are not sent. */
	static final long MAX_SIZE = 10 * 1024 * 1024;

	int columnWidth;
	int spacing;
	VideoGridAdapter gridAdapter;
	VideoImageLoader imageLoader;
	/** VideoEntity.height holds the duration (ms) and width the size (bytes), as the grid shows them. */
	List<VideoEntity> videos = new ArrayList<VideoEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Thumbnail width and spacing come from dimension resources, and the loader is built with
		// the column width.
		columnWidth = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		spacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
		imageLoader = new VideoImageLoader(columnWidth);
		// Runs once per fragment instance, synchronously on the main thread and before the view
		// exists, so the adapter built in onCreateView starts with the full list.
		loadVideos();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.em_image_grid_fragment, container, false);
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		gridAdapter = new VideoGridAdapter(this, getActivity());
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(new GridScrollListener(this));
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this, gridView));
		return view;
	}

	private void loadVideos() {
		String[] columns = { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE };
		// No selection, so every external video row is read. The loop reads columns by index, so
		// this column order must match positions 0 to 4 below.
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
		// A null cursor leaves videos empty, so only position 0, the record cell, maps to anything
		// in onItemClick.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			VideoEntity video = new VideoEntity();
			video.id = cursor.getInt(0);
			video.title = cursor.getString(1);
			video.url = cursor.getString(2);
			// Duration goes into height and size into width; onItemClick reads them back from
			// there.
			video.height = cursor.getInt(3);
			video.width = cursor.getInt(4);
			videos.add(video);
		}
		cursor.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cell 0 is the record cell, so video cells are shifted by one.
		if (position == 0) {
			startActivityForResult(new Intent(getActivity(), RecorderVideoActivity.class), REQUEST_RECORD);
			return;
		}
		// Example: a tap on position 3 picks videos[2].
		VideoEntity video = videos.get(position - 1);
		// The limit is 10 485 760 bytes; a file of exactly that size still passes.
		if (video.width > MAX_SIZE) {
			Toast.makeText(getActivity(), R.string.temporary_does_not, Toast.LENGTH_SHORT).show();
			return;
		}
		// height carries the duration in ms, returned as dur.
		finishWith(video.url, video.height);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled recording, another request code or missing data leaves the grid open.
		if (requestCode != REQUEST_RECORD || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// The path and duration are looked up from the uri first; with no uri, no row or a null
		// path, path falls back to the path extra while duration stays 0.
		Uri uri = data.getParcelableExtra("uri");
		String path = null;
		int duration = 0;
		Cursor cursor = uri == null ? null : getActivity().getContentResolver().query(uri,
				new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
				duration = cursor.getInt(1);
			}
			cursor.close();
		}
		if (path == null) {
			path = data.getStringExtra("path");
		}
		finishWith(path, duration);
	}

	private void finishWith(String path, int duration) {
		Activity activity = getActivity();
		// The result travels on the host's own starting intent, with path and dur added.
		activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("path", path).putExtra("dur", duration));
		activity.finish();
	}
}
