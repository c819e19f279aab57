/*
 * Writes bitmaps as JPEG files: save builds the target in the formats folder at quality 90, and
 * write, also used by other helpers, does the encoding and always closes the stream.
 */
package com.torvano.benben.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the publish flow's scaled photos as JPEG files in external storage (MyPicture/formats).
 */
public class BitmapSaver {

	/** Writes bitmap to name + ".JPEG" in MyPicture/formats; a null bitmap or name is ignored. */
	public static void save(Bitmap bitmap, String name) {
		if (bitmap == null || name == null) {
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "MyPicture/formats");
		// The mkdirs result is not checked; if the folder cannot be made, opening the file fails
		// and write logs it.
		dir.mkdirs();
		write(bitmap, new File(dir, name + ".JPEG"), 90);
	}

	public static void saveBitmap(Bitmap bitmap, String name) { save(bitmap, name); }

	/** Writes bitmap to file as JPEG of the given quality; a failure is logged. */
	static void write(Bitmap bitmap, File file, int quality) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.w("BitmapSaver", "cannot save " + file, e);
		}
	}
}
