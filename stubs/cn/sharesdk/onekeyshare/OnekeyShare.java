// Stand-in for ShareSDK OnekeyShare (the one-click share dialog): keeps the settings; with no share
// platform available, show() shares nothing and shows nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
	private boolean ssoDisabled;
	private boolean dialogMode;
	private boolean silent;
	private ShareContentCustomizeCallback customizeCallback;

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
	}
}
