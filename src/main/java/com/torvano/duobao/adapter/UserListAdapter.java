/*
 * Lists the participants of an issue from an ArrayList of IssueDetail, inflating each row once and
 * caching its views in a UserListHolder tag. Each bind reads the fields of users.get(position)
 * into the row, falls back from nickname to member name, and loads the avatar from the mobile
 * avatar path. getItem and getItemId return fixed values, so callers must read the users list
 * directly for row data.
 */
package com.torvano.duobao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.IssueDetail;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {

	ArrayList<IssueDetail> users;
	Context context;

	public UserListAdapter(ArrayList<IssueDetail> users, Context context) {
		this.users = users;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return users == null ? 0: users.size();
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
		UserListHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.db_duobao_passe_come_out_item, null);
			holder = new UserListHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.img_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_issue);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.idView = (TextView) convertView.findViewById(R.id.tv_ip);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_id);
			holder.locationView = (TextView) convertView.findViewById(R.id.tv_luck_number);
			// The holder field names differ from what they show: nameView holds the issue number,
			// addressView the display name and phoneView the join count.
			holder.phoneView = (TextView) convertView.findViewById(R.id.tv_join_number);

			convertView.setTag(holder);
		} else {
			holder = (UserListHolder) convertView.getTag();
		}

		String mId = users.get(position).issueNum;
		String memberId = users.get(position).memberId;
		String ip = users.get(position).ip;
		String memberName = users.get(position).memberName;
		String memberNickname = users.get(position).memberNickname;
		String memberAvatar = users.get(position).memberAvatar;
		String openCode = users.get(position).openCode;
		String joinNum = users.get(position).joinNum;
		String openTime = users.get(position).openTime;
		String overTime = users.get(position).overTime;

		holder.idView.setText(ip);
		// The member id is shown with a fixed suffix appended.
		holder.subtitleView.setText(memberId+"(唯一不变标识)");
		
		holder.locationView.setText(openCode);
		holder.phoneView.setText(joinNum);// 参与次数
		
		// A null or empty nickname falls back to memberName, which is shown unmasked.
		if (memberNickname!=null && !TextUtils.isEmpty(memberNickname)) {
			holder.addressView.setText(memberNickname);
		}else{
			holder.addressView.setText(memberName);
		}

		holder.nameView.setText(mId);// 参与号码
		
		// openTime goes through AppUtils.formatTime before display.
		String time = AppUtils.formatTime(openTime);
		holder.timeView.setText(time);
		
		String url = "http://www.shop.example/data/upload/mobile/useravatar/"+memberAvatar;
		ImageLoader.getInstance().displayImage(url, holder.avatarView);

		return convertView;
	}

}
