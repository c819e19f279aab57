/*
 * Holds process-wide static state for the post being composed. paths holds the chosen files,
 * bitmaps holds their decoded images in the same order, and count tracks decoding progress. urls
 * and selectedList are the same list object as paths, so a change through any of the three names
 * changes all of them.
 */
package com.torvano.benben.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for a new post, shared by the publish screens.
 */
public class ImageCache {
	/** Bitmaps shown in the publish grid, in order. */
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/** Photo paths (camera shots and album picks), parallel to bitmaps. */
	public static List<String> paths = new ArrayList<String>();
	/** How many of paths have been decoded into bitmaps; ImageLoadRunnable decodes the rest. */
	public static int count = 0;
	/** The same list as paths, under the names the loader and the album picker use. */
	public static List<String> urls = paths;
	public static List<String> selectedList = paths;
	/** Set before opening the picker when its "done" should open the publish screen. */
	public static boolean openPublishedOnDone = false;

	/** Longest side of a decoded photo. */
	static final int MAX_SIZE = 1000;

	public static Bitmap decodeBitmap(String path) throws IOException {
		return decodeBitmap(path, MAX_SIZE);
	}

	/**
	 * Decodes an image file (or http(s) URL) scaled down by powers of two to at most maxSize a
	 * side; null when the data is not an image.
	 */
	static Bitmap decodeBitmap(String path, int maxSize) throws IOException {
		byte[] data = ImageDownloader.read(path.startsWith("http://") || path.startsWith("https://")
				? new URL(path).openStream() : new FileInputStream(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		// The sample size doubles until the longest side fits. A 4000x3000 photo with maxSize 1000
		// steps through 4000, 2000 and 1000, so the sample is 4 and the result is about 1000x750.
		// When the bounds pass cannot read an image, the sizes stay negative, the loop never runs,
		// and the second decode returns null.
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > maxSize) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public static Bitmap loadBitmap(String url) throws IOException { return decodeBitmap(url); }
}
