package com.easemob.chat;

import java.util.List;

/** Stand-in for Easemob 2.x EMCursorResult: one page of a server list and the cursor of the next page (null at the end). */
public class EMCursorResult<T> {
	private final List<T> data;
	private final String cursor;

	EMCursorResult(List<T> data, String cursor) {
		this.data = data;
		this.cursor = cursor;
	}

	public List<T> getData() {
		return data;
	}

	public String getCursor() {
		return cursor;
	}
}
