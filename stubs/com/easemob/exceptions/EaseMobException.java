package com.easemob.exceptions;

/** Stand-in for Easemob 2.x EaseMobException: a failed SDK call, with an error code. */
public class EaseMobException extends Exception {
	private final int errorCode;

	public EaseMobException() {
		this(-1, null);
	}

	public EaseMobException(String message) {
		this(-1, message);
	}

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
