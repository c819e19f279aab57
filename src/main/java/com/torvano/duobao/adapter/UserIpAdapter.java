/*
 * Lists the participation entries of one timeline group and is created by RecordGroupAdapter for
 * each group row. Each row is inflated once and its views cached in a UserIpHolder tag. Binding
 * shows the avatar, a display name, the IP in parentheses, the count and the formatted time.
 */
package com.torvano.duobao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.TimelineEntry;

import java.util.List;

public class UserIpAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<TimelineEntry> records;
	private ImageLoader imageLoader;

	public UserIpAdapter(Context context, List<TimelineEntry> records, ImageLoader imageLoader) {
		super();
		this.context = context;
		this.records = records;
		// The loader comes from the caller, so its configuration is whatever the creator of the
		// group adapter set up.
		this.imageLoader = imageLoader;
		// 通过LayoutInfalter 加载项目布局和组布局
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		// A null entry list counts as empty.
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "SetTextI18n" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserIpHolder holder = null;
		if (convertView == null) {
			holder = new UserIpHolder(this);
			// A null parent with attachToRoot false returns the inflated row itself.
			convertView = inflater.inflate(R.layout.db_current_user_record_item_item_layout , null, false);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.item_item_db_avatar);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.item_item_db_nickname);
			holder.ipView = (TextView) convertView.findViewById(R.id.item_item_db_ip);
			holder.contentView = (TextView) convertView.findViewById(R.id.item_item_db_counts);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_item_db_time);
			convertView.setTag(holder);
		} else {
			holder = (UserIpHolder) convertView.getTag();
		}
		TimelineEntry tEntry = records.get(position);;

			//用户头像
			if (AppUtils.isNotEmpty(tEntry.memberAvatar )) {
				// 图片url地址
				String url = "http://www.shop.example/data/upload/mobile/useravatar/" + tEntry.memberAvatar;
				imageLoader.displayImage(url, holder.avatarView);
			} else {
				holder.avatarView.setImageResource(R.drawable.default_avatar);
			}

			// 昵称
			String nickName = AppUtils.isNotEmpty(tEntry.memberNickname) ? tEntry.memberNickname : //
					AppUtils.isNotEmpty(tEntry.memberName) ? tEntry.memberName.substring(0, Math.min(3, tEntry.memberName.length())) + "****" + tEntry.memberName.substring(Math.min(7, tEntry.memberName.length()), tEntry.memberName.length()) : "";
			// The nickname is used if present; otherwise memberName is masked from index 3 to 7:
			// "13800001234" shows "138****1234". Shorter names keep at most their first three characters.
			holder.nicknameView.setText(nickName);
			// The IP is wrapped as "(IP：...)"; string concatenation turns a null ip into the text
			// "null".
			holder.ipView.setText("(IP：" + tEntry.ip + ")");
			holder.contentView.setText(tEntry.num);//购买份数
			holder.timeView.setText(AppUtils.formatTime(tEntry.time));//购买时间
		return convertView;
	}

}
