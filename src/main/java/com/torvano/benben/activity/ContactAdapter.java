/*
 * Lists the dial screen's matched contacts, one row for each entry in the activity's
 * matchedContacts, showing the name and the number with its typed prefix highlighted. Rows are
 * recycled through a ContactViewHolder kept in the row's tag. getItem and getItemId return fixed
 * values, so callers read the matched list directly.
 */
package com.torvano.benben.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvano.benben.R;

public class ContactAdapter extends BaseAdapter{
	final DialActivity activity;
	public ContactAdapter(DialActivity activity){
		this.activity= activity;
	}
	@Override
	public int getCount() {
		return activity.matchedContacts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ContactViewHolder holder = null;
		if (convertView == null) {
			holder = new ContactViewHolder(activity);
			convertView = View.inflate(BaseActivity.currentActivity, R.layout.dial_dropdown_contact, null);
			TextView tv_catalog = (TextView) convertView.findViewById(R.id.catalog);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_number = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.sectionLabel = tv_catalog;
			holder.nameView = tv_name;
			holder.phoneView = tv_number;
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		// Tagging the number view with its position lets SearchResultClickListener find it again
		// with findViewWithTag.
		holder.phoneView.setTag(Integer.valueOf(position));
		holder.sectionLabel.setVisibility(View.GONE);
		String phone = activity.matchedContacts.get(position).getPhoneNumber();
		
		if (phone.contains(" ")) {
			// For example, "138 0000 1111" becomes "13800001111", the same form PhoneSearchWatcher
			// matches against.
			phone = phone.replace(" ", "");
		}

		SpannableString msp = new SpannableString(phone);
		// The span covers as many leading characters as the typed input has, so typing "138"
		// colors the first three digits.
		msp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.darkviolet)), 0, activity.inputNumber.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.phoneView.setText(msp);

		holder.phoneView.setTextSize(20);

		String name = activity.matchedContacts.get(position).getName();

		holder.nameView.setText(name);
		return convertView;
	}

}
