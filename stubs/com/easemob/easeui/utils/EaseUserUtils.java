package com.easemob.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;

/** Stand-in for EaseUI 2.x EaseUserUtils: shows a user's profile from the app's profile provider. */
public class EaseUserUtils {

	public static EaseUser getUserInfo(String username) {
		EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
		return provider == null ? null : provider.getUser(username);
	}

	/** Remarks if set, else the nickname, else the user name. */
	static String getDisplayName(String username) {
		EaseUser user = getUserInfo(username);
		if (user == null) {
			return username;
		}
		return TextUtils.isEmpty(user.getRemarks()) ? user.getNick() : user.getRemarks();
	}

	public static void setUserNick(String username, TextView textView) {
		if (textView != null) {
			textView.setText(getDisplayName(username));
		}
	}

	/** Reply hint: "回复" plus the user's display name. */
	public static void setUserNickHint(String username, EditText editText) {
		if (editText != null) {
			editText.setHint("回复" + getDisplayName(username));
		}
	}

	public static void setUserAvatar(Context context, String username, ImageView imageView) {
		EaseUser user = getUserInfo(username);
		// EaseUI also takes drawable ids and uses its default avatar as placeholder and fallback;
		// this stub has neither, falling back to the platform icon.
		if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
			Glide.with(context).load(user.getAvatar()).into(imageView);
		} else {
			imageView.setImageResource(android.R.drawable.sym_def_app_icon);
		}
	}
}
