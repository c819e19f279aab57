// Stand-in for xUtils 2 HttpUtils: real HTTP with java.net.HttpURLConnection (honours http.proxyHost/Port);
// send() runs on a small background pool and calls back on the main looper. Responses are not cached.
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	private final int timeout;

	public HttpUtils() {
		this(15000);
	}

	public HttpUtils(int timeout) {
		this.timeout = timeout;
	}

	/** Accepted and ignored: this stand-in has no cache and asks the server every time. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	@SuppressWarnings("unchecked")
	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		// send returns nothing here, whereas xUtils returns an HttpHandler that can cancel the
		// request.
		POOL.execute(new Runnable() {
			public void run() {
				Runnable result;
				try {
					final String body = request(method, url, params);
					result = new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>((T) body));
						}
					};
				} catch (final HttpException e) {
					result = new Runnable() {
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					};
				}
				new Handler(Looper.getMainLooper()).post(result);
			}
		});
	}

	public ResponseStream sendSync(HttpMethod method, String url) throws HttpException {
		return new ResponseStream(request(method, url, null));
	}

	/** The response body (UTF-8); status >= 300 throws HttpException(status, body or status message). */
	private String request(HttpMethod method, String url, RequestParams params) throws HttpException {
		String form = params == null ? null : params.toFormString();
		if (method == HttpMethod.GET && form != null && !form.isEmpty()) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + form;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(encodeIllegal(url)).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method.name());
			if (method == HttpMethod.POST) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write((form == null ? "" : form).getBytes(StandardCharsets.UTF_8));
				}
			}
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String body = in == null ? "" : readAll(in);
			if (code >= 300) {
				throw new HttpException(code, body.isEmpty() ? conn.getResponseMessage() : body);
			}
			return body;
		} catch (IOException e) {
			throw new HttpException(e);
		}
	}

	private static String readAll(InputStream in) throws IOException {
		try (InputStream s = in) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = s.read(b)) > 0;) buf.write(b, 0, n);
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** Percent-encodes (UTF-8) spaces, non-ASCII and other characters a URL may not carry; '%' is left as is. */
	private static String encodeIllegal(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
				sb.append('%').append(String.format("%02X", c));
			} else {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}
}
