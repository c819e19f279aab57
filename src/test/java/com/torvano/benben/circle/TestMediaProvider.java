/*
 * Stands in for the media store during tests: rows kept as column-name maps in two static lists
 * are served back through query, and call adds a row for each scanned file and returns its content
 * uri. The lists live as long as the process and are shared with the tests that fill them, so a
 * test clears what it relies on before adding rows.
 */
package com.torvano.benben.circle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The media store of a test run: the images and videos the test puts in (rows by column name). */
public class TestMediaProvider extends ContentProvider {
	static final List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
	static final List<Map<String, Object>> videos = new ArrayList<Map<String, Object>>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String path = uri.getPath();
		// Thumbnail queries always get an empty cursor. Any other path holding "/video/" reads
		// videos, and every other path reads images.
		List<Map<String, Object>> rows = path.contains("thumbnails") ? new ArrayList<Map<String, Object>>()
				: path.contains("/video/") ? videos : images;
		// Each cursor column is filled from the row key of the same name, and a key the row lacks
		// gives null. Selection, its arguments and sortOrder are ignored, so rows come back in
		// insertion order.
		MatrixCursor cursor = new MatrixCursor(projection);
		String id = uri.getLastPathSegment();
		for (Map<String, Object> row : rows) {
			// A numeric last segment keeps only the row with that _id, so a uri ending in "102"
			// returns that one row. A non-numeric segment such as "media" returns every row.
			if (id.matches("\\d+") && !id.equals(String.valueOf(row.get("_id")))) {
				continue;
			}
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	/** MediaStore.scanFile: a scanned video file becomes a row, its uri is returned. */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		// The file path comes from arg, or else from the EXTRA_STREAM uri in extras. With neither,
		// null is returned and no row is added.
		String path = arg != null ? arg : extras != null && extras.getParcelable(Intent.EXTRA_STREAM) != null
				? ((Uri) extras.getParcelable(Intent.EXTRA_STREAM)).getPath() : null;
		if (path == null) {
			return null;
		}
		Map<String, Object> row = new HashMap<String, Object>();
		// With two rows already present, the first scanned file gets _id 102 and the uri
		// ".../video/media/102", which a later query finds through the id filter.
		row.put("_id", videos.size() + 100);
		row.put(MediaStore.Video.Media.DATA, path);
		// Every scanned file gets the same 5000 ms duration, whatever the file holds.
		row.put(MediaStore.Video.Media.DURATION, 5000);
		videos.add(row);
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/video/media/" + row.get("_id")));
		return out;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
