// Stand-in for xUtils 2 ResponseStream: the body of a synchronous request (HttpUtils.sendSync).
package com.lidroid.xutils.http;

public class ResponseStream {
	private final String body;

	public ResponseStream(String body) {
		this.body = body;
	}

	/**
	 * Returns the whole body, already read, whereas in xUtils ResponseStream is an InputStream
	 * over the response.
	 */
	public String readString() {
		return body;
	}
}
