/*
 * In EaseUI, EaseUser extends the SDK's EMContact, but this stub stands alone and keeps the user
 * name itself.
 */
package com.easemob.easeui.domain;

import com.easemob.easeui.utils.EaseCommonUtils;

/** Stand-in for EaseUI 2.x EaseUser (as modified by the app: remarks and signature): a contact's profile. */
public class EaseUser {
	private final String username;
	private String nick;
	private String avatar;
	private String initialLetter;
	private String remarks;
	private long signature;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	/** The nickname, or the user name when none is set. */
	public String getNick() {
		return nick != null ? nick : username;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getInitialLetter() {
		if (initialLetter == null) {
			EaseCommonUtils.setUserInitialLetter(this);
		}
		return initialLetter;
	}

	public void setInitialLetter(String initialLetter) {
		this.initialLetter = initialLetter;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public long getSignature() {
		return signature;
	}

	public void setSignature(long signature) {
		this.signature = signature;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EaseUser && java.util.Objects.equals(username, ((EaseUser) o).username);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(username);
	}
}
