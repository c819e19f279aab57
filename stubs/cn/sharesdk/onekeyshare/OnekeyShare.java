// Stand-in for ShareSDK OnekeyShare (the one-click share dialog): keeps the settings; with no share
// platform available, show() shares nothing and shows nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
	private boolean ssoDisabled;
	private boolean dialogMode;
	private boolean silent;
	private ShareContentCustomizeCallback customizeCallback;
	private static OnekeyShare lastShown;

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setDialogMode() {
		dialogMode = true;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void show(Context context) {
		lastShown = this;
	}

	/** The share dialog shown last (there is no dialog here) with its settings, for tests. */
	public static OnekeyShare getLastShown() {
		return lastShown;
	}

	public ShareContentCustomizeCallback getShareContentCustomizeCallback() {
		return customizeCallback;
	}
}
