package com.easemob.exceptions;

/** Stand-in for Easemob 2.x EMServiceNotReadyException: the chat service cannot take the request (not logged in, busy). */
public class EMServiceNotReadyException extends EaseMobException {
	public EMServiceNotReadyException(String message) {
		super(message);
	}
}
