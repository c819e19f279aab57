package com.easemob;

/** Stand-in for Easemob 2.x EMValueCallBack: result of an SDK operation that yields a value. */
public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int code, String message);
}
