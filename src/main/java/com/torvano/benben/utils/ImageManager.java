/*
 * Builds the picker's album list from MediaStore. Each load first maps image ids to thumbnail
 * paths, then groups every image row, newest first, into an AlbumBucket by bucket id. The single
 * instance keeps the buckets until a refresh is asked for. init must supply a ContentResolver
 * before the first getBuckets call, which is synchronized so that a reload cannot interleave with
 * a read.
 */
package com.torvano.benben.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore, grouped into albums (buckets), newest first.
 */
public class ImageManager {
	static ImageManager instance;

	ContentResolver resolver;
	final Map<String, AlbumBucket> buckets = new LinkedHashMap<String, AlbumBucket>();
	boolean loaded = false;

	public static synchronized ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/** The albums, read again from MediaStore when refresh is true or on first use. */
	public synchronized List<AlbumBucket> getBuckets(boolean refresh) {
		if (refresh || !loaded) {
			loadBuckets();
		}
		// A new list protects the cached map's order and membership from callers, but the
		// AlbumBucket objects inside it are shared.
		return new ArrayList<AlbumBucket>(buckets.values());
	}

	void loadBuckets() {
		buckets.clear();
		Map<String, String> thumbnails = new HashMap<String, String>();
		String[] thumbColumns = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String bucketId = cursor.getString(2);
				// The LinkedHashMap keeps buckets in first-seen order. Because rows arrive newest
				// first, the album holding the newest image comes first.
				AlbumBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new AlbumBucket();
					bucket.bucketName = cursor.getString(3);
					buckets.put(bucketId, bucket);
				}
				PhotoItem item = new PhotoItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				// Images with no thumbnail row get a null thumbnailPath.
				item.thumbnailPath = thumbnails.get(item.imageId);
				bucket.imageList.add(item);
				bucket.count++;
			}
			cursor.close();
		}
		loaded = true;
	}
}
