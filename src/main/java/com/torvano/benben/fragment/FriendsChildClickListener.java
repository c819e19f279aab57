/*
 * Handles taps on the contact list header exactly as FriendsTabClickListener handles tab taps, for
 * the given fragment.
 */
package com.torvano.benben.fragment;

/**
 * 联系人列表头部的点击, 与FriendsTabClickListener同一处理
 */
class FriendsChildClickListener extends FriendsTabClickListener {

	FriendsChildClickListener(FriendsChildFragment fragment) {
		super(fragment);
	}
}
