package com.easemob;

/** Stand-in for Easemob 2.x EMConnectionListener: chat server connection state. */
public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
