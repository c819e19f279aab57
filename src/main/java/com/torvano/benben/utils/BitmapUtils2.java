/*
 * Gathers image helpers around three flows. Downloaded bytes are written and read under a
 * cache-folder file named by PasswordEncryptor applied to the URL's path, so saveImage and
 * loadBitmap agree only through cacheFile. Picked photos go through getImagePath, then
 * compressImage, which decodes through ImageCache, turns them upright by their EXIF rotation and
 * writes them via BitmapSaver.write. The rest converts to and from base64 and crops to a fixed
 * square; the one-line methods only forward.
 */
package com.torvano.benben.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.torvano.benben.utils.crypto.PasswordEncryptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers: a file cache of downloaded images keyed by their URL's path (in the app's cache
 * folder), base64 conversion, crop, rotation and compression.
 */
public class BitmapUtils2 {
	static final String TAG = "BitmapUtils2";
	/** Request code of the crop screen started by cropImage. */
	private static final int REQUEST_CROP = 1003;

	/** The cache file that holds the image downloaded from url, keyed on its path: the one back end stands under several host names. */
	static File cacheFile(Context context, String url) {
		File dir = new File(context.getCacheDir(), "images");
		dir.mkdirs();
		// A URL with no path part, where getPath gives null, falls back to the whole URL as the
		// name source.
		String path = Uri.parse(url).getPath();
		return new File(dir, PasswordEncryptor.encrypt(path == null ? url : path));
	}

	/** Stores downloaded image bytes under url; null or empty data is ignored. */
	public static void saveImage(Context context, byte[] data, String url) {
		if (context == null || data == null || data.length == 0 || url == null) {
			return;
		}
		File file = cacheFile(context, url);
		// Bytes go to a .tmp sibling first and are renamed into place only after the stream
		// closes, so a half-written file never sits under the cache name.
		File tmp = new File(file.getPath() + ".tmp");
		try {
			FileOutputStream out = new FileOutputStream(tmp);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			if (!tmp.renameTo(file)) {
				Log.w(TAG, "cannot store " + url);
			}
		} catch (IOException e) {
			Log.w(TAG, "cannot store " + url, e);
		}
	}

	/**
	 * Like the four methods below, only forwards to saveImage.
	 */
	public static void save(Context context, byte[] data, String url) { saveImage(context, data, url); }

	public static void saveImageCache(Context context, byte[] data, String url) { saveImage(context, data, url); }

	public static void cacheImage(Context context, byte[] data, String url) { saveImage(context, data, url); }

	public static void saveBitmap(Context context, byte[] data, String url) { saveImage(context, data, url); }

	public static void saveToCache(Context context, byte[] data, String url) { saveImage(context, data, url); }

	/** The image stored for url, or null when none is stored. */
	public static Bitmap loadBitmap(Context context, String url) {
		if (context == null || url == null) {
			return null;
		}
		File file = cacheFile(context, url);
		// decodeFile gives null for a file that is not a decodable image, so callers see the same
		// null as for a miss.
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public static Bitmap getCachedBitmap(Context context, String url) { return loadBitmap(context, url); }

	public static Bitmap getLocalBitmap(Context context, String url) { return loadBitmap(context, url); }

	public static Bitmap getBitmap(Context context, String url) { return loadBitmap(context, url); }

	/** JPEG bytes of the bitmap as base64 text; "" for null. */
	public static String bitmapToString(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// NO_WRAP keeps the text on one line; quality 80 trades JPEG size against detail.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static String bitmapToBase64(Bitmap bitmap) { return bitmapToString(bitmap); }

	/** Decodes base64 text back to bytes; null for null. */
	public static byte[] stringToBytes(String base64) {
		// Base64.decode throws IllegalArgumentException on malformed text rather than returning
		// null.
		return base64 == null ? null : Base64.decode(base64, Base64.DEFAULT);
	}

	public static byte[] decodeBase64(String base64) { return stringToBytes(base64); }

	/** Opens the system crop screen (square, returned as "data"); the result arrives with REQUEST_CROP. */
	public static void cropImage(Activity activity, Uri uri) {
		// This action is not part of the public framework API, so a device may have no activity
		// for it; startActivityForResult then throws ActivityNotFoundException.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// return-data asks for the cropped 300x300 bitmap inside the result Intent rather than a
		// file.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/** Where saveCroppedBitmap writes the cropped image. */
	public static String getCroppedImagePath(Context context) {
		return new File(context.getCacheDir(), "crop_image.jpg").getPath();
	}

	public static void saveCroppedBitmap(Context context, Bitmap bitmap) {
		// Quality 100; a failed write is only logged, so callers learn of it only by reading the
		// file back.
		BitmapSaver.write(bitmap, new File(getCroppedImagePath(context)), 100);
	}

	/** Rotation in degrees recorded in the photo's EXIF data, 0 when none. */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Mirrored orientations and a missing tag fall to 0, as does an unreadable file below.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		// Multiples of 360, such as 0 or -360, return the same instance; any other angle builds a
		// new bitmap and leaves the input as it was.
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Decodes srcPath scaled down to at most 1024px a side and upright, writes it to destPath as
	 * JPEG of the given quality and returns it.
	 */
	public static Bitmap compressImage(Context context, String srcPath, String destPath, int quality)
			throws FileNotFoundException {
		if (srcPath == null || !new File(srcPath).exists()) {
			throw new FileNotFoundException(srcPath);
		}
		Bitmap bitmap;
		try {
			// Scaling happens before rotation so the matrix works on the small bitmap;
			// rotateBitmap passes a null decode through, which the check below catches.
			bitmap = rotateBitmap(ImageCache.decodeBitmap(srcPath, 1024), readPictureDegree(srcPath));
		} catch (IOException e) {
			// Read errors become FileNotFoundException so callers handle one checked type.
			throw new FileNotFoundException(srcPath + ": " + e);
		}
		if (bitmap == null) {
			throw new FileNotFoundException("not an image: " + srcPath);
		}
		BitmapSaver.write(bitmap, new File(destPath), quality);
		return bitmap;
	}

	/** The file path behind a picked image's Uri (file: or a MediaStore content: Uri). */
	public static String getImagePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		// Any non-file scheme is queried for the DATA column; a provider without that column makes
		// getColumnIndexOrThrow throw IllegalArgumentException, and an empty result gives null.
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
		} finally {
			cursor.close();
		}
	}
}
