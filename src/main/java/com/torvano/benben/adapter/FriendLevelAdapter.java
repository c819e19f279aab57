/*
 * Lists three fixed ally levels, pairing each level label with a detail string drawn from a list
 * at the same index. A source-activity tag picks which avatar each row shows, or hides the avatar.
 * Rows reuse item_contact_list views through ContactItemHolder.
 */
package com.torvano.benben.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;

import java.util.List;

@SuppressWarnings("unused")
public class FriendLevelAdapter extends BaseAdapter {
	/**
	 * Read by index for each of the three levels, so it needs at least three entries.
	 */
	private List<String> details;
	private String sourceActivity;
	private String[] levelNames = {"一级盟友","二级盟友","三级盟友"}; 
	private Context context;
	public FriendLevelAdapter(Context context,List<String> details,String sourceActivity) {
		this.context = context;
		this.details = details;
		this.sourceActivity = sourceActivity ;
	}
	@Override
	public int getCount() {
		// Always three rows, whatever the size of details.
		return levelNames.length;
	}

	@Override
	public Object getItem(int position) {
		return levelNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint({ "InflateParams", "SetTextI18n" })
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItemHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_list, null);
			holder = new ContactItemHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.subtitle);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.avatar);
			convertView.setTag(holder);
		}else{
			holder = (ContactItemHolder)convertView.getTag();
		}
		holder.nameView.setText(levelNames[position]);
		// sourceActivity must not be null here. Any tag other than the two listed hides the
		// avatar.
		if (sourceActivity.equals("ExtendActivity")) {
			holder.avatarView.setVisibility(View.VISIBLE);
			holder.avatarView.setImageResource(R.drawable.empty_photo);
		} else if (sourceActivity.equals("StoreExtendActivity")) {
			holder.avatarView.setVisibility(View.VISIBLE);
			holder.avatarView.setImageResource(R.drawable.avatar);
		} else {
			holder.avatarView.setVisibility(View.GONE);
		}
		// For example, details.get(0) = "12" shows "(12)" under the first level.
		holder.subtitleView.setText("("+details.get(position)+")");
		return convertView;
	}
	

}
