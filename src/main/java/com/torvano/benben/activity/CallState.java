package com.torvano.benben.activity;

/**
 * 呼叫状态的定义
 */
enum CallState {
	/**
	 * Declaration order fixes each constant's ordinal, so add new states at the end rather than
	 * reordering.
	 */
	CANCED, // 已取消
	NORMAL,
	REFUESD, // 已拒绝
	BEREFUESD, // 被拒绝
	UNANSWERED, // 未接听
	OFFLINE, // 用户不在线
	NORESPONSE, // 请求无响应
	BUSY // 忙

}
