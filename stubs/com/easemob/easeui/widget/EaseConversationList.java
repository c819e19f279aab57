package com.easemob.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Stand-in for EaseUI 2.x EaseConversationList: a ListView of conversations (avatar, name, last message, time, unread count). */
public class EaseConversationList extends ListView {
	private ArrayAdapter<EMConversation> adapter;

	public EaseConversationList(Context context) {
		this(context, null);
	}

	public EaseConversationList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows this list; later changes to it appear on refresh(). */
	public void init(List<EMConversation> conversations) {
		adapter = new ArrayAdapter<EMConversation>(getContext(), 0, conversations) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return bindRow((LinearLayout) convertView, getItem(position));
			}
		};
		setAdapter(adapter);
	}

	public EMConversation getItem(int position) {
		return adapter.getItem(position);
	}

	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private LinearLayout bindRow(LinearLayout row, EMConversation conversation) {
		Context context = getContext();
		if (row == null) {
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			row = new LinearLayout(context);
			row.setPadding(pad, pad, pad, pad);
			row.addView(new ImageView(context), new LinearLayout.LayoutParams(pad * 6, pad * 6));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(pad, 0, pad, 0);
			texts.addView(new TextView(context));
			TextView digest = new TextView(context);
			digest.setSingleLine(true);
			texts.addView(digest);
			row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			LinearLayout side = new LinearLayout(context);
			side.setOrientation(LinearLayout.VERTICAL);
			side.addView(new TextView(context));
			TextView unread = new TextView(context);
			unread.setTextColor(Color.RED);
			side.addView(unread);
			row.addView(side);
		}
		LinearLayout texts = (LinearLayout) row.getChildAt(1);
		LinearLayout side = (LinearLayout) row.getChildAt(2);
		// Every conversation is shown as a one-to-one chat by user name; EaseUI shows a group's
		// name and group avatar for group conversations.
		EaseUserUtils.setUserAvatar(context, conversation.getUserName(), (ImageView) row.getChildAt(0));
		EaseUserUtils.setUserNick(conversation.getUserName(), (TextView) texts.getChildAt(0));
		// The time below is always MM-dd HH:mm, whereas EaseUI formats it relative to today with
		// its DateUtils.getTimestampString.
		EMMessage last = conversation.getLastMessage();
		((TextView) texts.getChildAt(1)).setText(last == null ? "" : EaseCommonUtils.getMessageDigest(last, context));
		((TextView) side.getChildAt(0)).setText(last == null ? ""
				: new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last.getMsgTime())));
		int unread = conversation.getUnreadMsgCount();
		((TextView) side.getChildAt(1)).setText(unread > 0 ? String.valueOf(unread) : "");
		return row;
	}
}
