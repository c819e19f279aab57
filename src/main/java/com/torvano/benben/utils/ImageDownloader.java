/*
 * Fetches a URL's body into memory. download opens an HttpURLConnection with a 10 s connect
 * timeout and a 15 s read timeout, then passes the stream to read, which copies it in 8 KB chunks.
 * Every failure path returns null. downloadBytes is the same call under another name.
 */
package com.torvano.benben.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image's bytes over HTTP. Call it off the main thread.
 */
public class ImageDownloader {

	/** The body of url, or null when the URL is empty, the request fails or the status is not 200. */
	public static byte[] download(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// read closes the stream, and the finally block then disconnects the connection.
			return read(conn.getInputStream());
		} catch (IOException e) {
			Log.w("ImageDownloader", "download failed: " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static byte[] downloadBytes(String url) { return download(url); }

	/** Reads the stream to its end and closes it. */
	static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
