/*
 * Measures and empties the internal and external cache folders by walking them recursively,
 * keeping the folders themselves.
 */
package com.torvano.benben.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存(内部和外部cache目录)的大小统计与清理.
 */
public class CacheUtils {

	public static long getCacheSize(Context context) {
		// getExternalCacheDir returns null when external storage is unavailable; sizeOf counts
		// that as 0.
		return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
	}

	// 例如 0B, 512.00KB, 1.50MB
	public static String formatSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		String[] units = { "KB", "MB", "GB", "TB" };
		double value = size / 1024.0;
		int i = 0;
		// Divides by 1024 until below 1024 or at TB: 1536 gives 1.5 and "1.50KB", 1048576 gives
		// "1.00MB".
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		return new DecimalFormat("0.00").format(value) + units[i];
	}

	// 删除cache目录下的内容(保留目录本身)
	public static void clearCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	public static void clear(Context context) {
		clearCache(context);
	}

	private static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Children are emptied first because File.delete fails on a non-empty directory.
			deleteContents(child);
			child.delete();
		}
	}
}
