package com.easemob.chat;

/** Stand-in for Easemob 2.x EMCallStateChangeListener: voice call progress. */
public interface EMCallStateChangeListener {
	enum CallState {
		IDLE, CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED
	}

	enum CallError {
		ERROR_NONE, REJECTED, ERROR_TRANSPORT, ERROR_INAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE
	}

	void onCallStateChanged(CallState callState, CallError error);
}
