/*
 * Plain mutable data with no validation. id, time and status are 0, 0 and null until set, and so
 * are the other fields. Because status is stored as its ordinal, the order of the enum constants
 * is part of the stored format.
 */
package com.torvano.benben.domain;

/**
 * 好友邀请/群申请消息, stored by InviteMessageDao (status as its ordinal).
 */
public class InviteMessage {

	private int id;
	private String from;
	private long time;
	private String reason;
	private InviteMesageStatus status;
	private String groupId;
	private String groupName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Ordinals run from BEINVITEED = 0 to REFUSED = 5. Inserting or reordering constants would
	 * change the meaning of every status already saved.
	 */
	public enum InviteMesageStatus {
		/** 对方邀请我 */
		BEINVITEED,
		/** 对方拒绝 */
		BEREFUSED,
		/** 对方同意 */
		BEAGREED,
		/** 对方申请加群 */
		BEAPPLYED,
		/** 我同意 */
		AGREED,
		/** 我拒绝 */
		REFUSED
	}
}
