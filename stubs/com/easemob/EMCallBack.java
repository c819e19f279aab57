package com.easemob;

/** Stand-in for Easemob 2.x EMCallBack: result of an asynchronous SDK operation. */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
