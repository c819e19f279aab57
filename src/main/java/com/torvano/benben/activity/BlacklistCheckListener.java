/*
 * Reacts to the friend_blacklist switch. It stores the new state under isblack, shows a short
 * toast, and asks the activity to set or cancel the blacklist entry; other buttons are ignored.
 */
package com.torvano.benben.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.torvano.benben.R;

class BlacklistCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RemarkActivity activity;
	BlacklistCheckListener(RemarkActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.friend_blacklist:

			if (isChecked) {
				// commit writes synchronously, so the stored flag is already current when
				// setBlacklist runs.
				activity.blacklistPrefs.edit().putBoolean("isblack", true).commit();
				Toast.makeText(BaseActivity.currentActivity, "加入黑名单", 0).show();
				activity.setBlacklist("set");
			} else {
				activity.blacklistPrefs.edit().putBoolean("isblack", false).commit();
				Toast.makeText(BaseActivity.currentActivity, "解除黑名单", 0).show();
				activity.setBlacklist("cancel");
			}
			break;
		default:
			break;
		}

	}
}
