package com.easemob.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;

import java.util.List;

/** Stand-in for EaseUI 2.x EaseContactAdapter: contact rows (index letter header, avatar, name), built in code; resource is not used. */
public class EaseContactAdapter extends ArrayAdapter<EaseUser> {

	public EaseContactAdapter(Context context, int resource, List<EaseUser> objects) {
		super(context, resource, objects);
	}

	/**
	 * Rows are built in code and reused through convertView, and the letter header shows only
	 * where the initial changes from the row above. This stub has no SectionIndexer and no filter,
	 * unlike EaseUI's adapter, which implements both.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = getContext();
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			TextView header = new TextView(context);
			header.setPadding(pad, pad / 2, pad, pad / 2);
			row.addView(header);
			LinearLayout line = new LinearLayout(context);
			line.setPadding(pad, pad, pad, pad);
			line.addView(new ImageView(context), new LinearLayout.LayoutParams(pad * 5, pad * 5));
			TextView name = new TextView(context);
			name.setPadding(pad, 0, 0, 0);
			line.addView(name);
			row.addView(line);
		}
		TextView header = (TextView) row.getChildAt(0);
		LinearLayout line = (LinearLayout) row.getChildAt(1);
		EaseUser user = getItem(position);
		String letter = user.getInitialLetter();
		header.setText(letter);
		header.setVisibility(position == 0 || !letter.equals(getItem(position - 1).getInitialLetter()) ? View.VISIBLE : View.GONE);
		EaseUserUtils.setUserAvatar(context, user.getUsername(), (ImageView) line.getChildAt(0));
		EaseUserUtils.setUserNick(user.getUsername(), (TextView) line.getChildAt(1));
		return row;
	}
}
