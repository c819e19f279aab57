/*
 * A contact-list row that inflates its own layout, fills a title and avatar from XML attributes,
 * and offers an unread badge whose count and visibility callers set separately.
 */
package com.torvano.benben.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;

public class ContactItemView extends LinearLayout {
	private TextView unreadBadge;

	public ContactItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ContactItemView(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		// With null attrs, from the code-only constructor, no attribute values are found, so the
		// title is null and the avatar keeps whatever the layout supplies.
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.ContactItemView);

		// Values are read by index into the ContactItemView styleable, so the attribute order in
		// that declaration decides that index 1 is the title and index 0 the avatar.
		String title = attributes.getString(1);
		Drawable avatar = attributes
				.getDrawable(0);

		// Both values are read before recycle, since the TypedArray must not be touched
		// afterwards.
		attributes.recycle();

		LayoutInflater inflater = LayoutInflater.from(context);

		inflater.inflate(R.layout.em_widget_contact_item, this);

		ImageView avatar_iv = (ImageView) findViewById(R.id.avatar);
		unreadBadge = (TextView) findViewById(R.id.unread_badge);
		TextView title_tv = (TextView) findViewById(R.id.name);

		if (avatar != null) avatar_iv.setImageDrawable(avatar);
		title_tv.setText(title);
	}

	/**
	 * Only the text changes; showUnread and hideUnread control whether it is seen.
	 */
	public void setUnreadCount(int count) {
		unreadBadge.setText(String.valueOf(count));
	}

	public void showUnread() {
		unreadBadge.setVisibility(View.VISIBLE);
	}

	public void hideUnread() {
		// INVISIBLE keeps the badge's space, so the row layout does not shift when it hides.
		unreadBadge.setVisibility(View.INVISIBLE);
	}
}
