package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.easemob.chat.EMMessage;

/** Stand-in for EaseUI 2.x EaseChatRow: base of one message row; subclasses inflate, bind and handle a tap on the row. */
public abstract class EaseChatRow extends LinearLayout {
	protected final Context context;
	protected final LayoutInflater inflater;
	protected final BaseAdapter adapter;
	protected EMMessage message;
	protected int position;

	public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.adapter = adapter;
		this.message = message;
		this.position = position;
		onInflatView();
		onFindViewById();
		// Taps anywhere on the row reach onBubbleClick; EaseUI listens on the bubble view only,
		// with avatar taps and long presses going elsewhere.
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBubbleClick();
			}
		});
	}

	/** Binds (again) to a message, as the list adapter does for each row. */
	public void setUpView(EMMessage message, int position) {
		this.message = message;
		this.position = position;
		onSetUpView();
		onUpdateView();
	}

	protected abstract void onInflatView();

	protected abstract void onFindViewById();

	protected abstract void onSetUpView();

	/** Reflects the message's state (sent, delivered, read). */
	protected abstract void onUpdateView();

	protected abstract void onBubbleClick();
}
