// Stand-in for xUtils 2 HttpException: a failed request (HTTP status >= 300, code > 0) or an I/O error (code 0).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	/**
	 * There is no getExceptionCode() here, unlike the xUtils HttpException.
	 */
	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
	}
}
