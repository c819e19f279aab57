/*
 * A read-only facade. Each getter fetches the UserSession singleton on every call, so the values
 * are always the latest stored ones. Each getter throws IllegalStateException if UserSession.init
 * has not run.
 */
package com.torvano.benben.utils;

/**
 * 当前用户信息(会员名、密钥、店铺ID), 读取UserSession中保存的同一份数据.
 */
public class UserInfoManager {

	private static final UserInfoManager instance = new UserInfoManager();

	public static UserInfoManager getInstance() {
		return instance;
	}

	public String getMemberName() {
		return UserSession.getInstance().getMemberName();
	}

	public String getMemberKey() {
		return UserSession.getInstance().getMemberKey();
	}

	public String getStoreId() {
		return UserSession.getInstance().getStoreId();
	}
}
