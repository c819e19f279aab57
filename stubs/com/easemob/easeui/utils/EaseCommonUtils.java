package com.easemob.easeui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.domain.EaseUser;

import net.sourceforge.pinyin4j.PinyinHelper;

/** Stand-in for EaseUI 2.x EaseCommonUtils: message digests and contact index letters. */
public class EaseCommonUtils {

	/** A one-line summary of a message: its text, or a tag for its kind. */
	public static String getMessageDigest(EMMessage message, Context context) {
		// The context argument is ignored here; EaseUI reads these kind tags from its string
		// resources instead.
		switch (message.getType()) {
		case TXT:
			return message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case VIDEO:
			return "[视频]";
		case LOCATION:
			return "[位置]";
		case FILE:
			return "[文件]";
		default:
			return "";
		}
	}

	/** Sets the contact's index letter: first letter (pinyin for Chinese) of its nickname, upper case, or "#". */
	public static void setUserInitialLetter(EaseUser user) {
		String name = user.getNick();
		String letter = "#";
		if (name != null && name.length() > 0) {
			char c = name.charAt(0);
			String[] pinyin = c < 128 ? null : PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
				c = pinyin[0].charAt(0);
			}
			c = Character.toUpperCase(c);
			if (c >= 'A' && c <= 'Z') {
				letter = String.valueOf(c);
			}
		}
		user.setInitialLetter(letter);
	}
}
