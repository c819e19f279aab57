// Stand-in for xUtils 2 HttpRequest: only the HttpMethod enum the app uses.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/**
	 * Only GET and POST; xUtils also lists PUT, DELETE, HEAD and more.
	 */
	public enum HttpMethod { GET, POST }
}
