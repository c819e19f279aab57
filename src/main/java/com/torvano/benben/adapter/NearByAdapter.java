/*
 * Lists nearby members, each with a name, a gender icon, a distance and an avatar. Each row's
 * views are cached in a NearByViewHolder stored as the view's tag, so recycled rows skip the view
 * lookups. Names follow the same order as the comment list: a chat contact's name from
 * EaseUserUtils first, then the nickname, then the member name. Avatars load asynchronously
 * through xUtils BitmapUtils using one display config built in the constructor.
 */
package com.torvano.benben.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.easemob.easeui.utils.EaseUserUtils;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.NearByInfoBean.NearByInfo;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.task.Priority;

import java.util.List;

public class NearByAdapter extends BaseAdapter {
	private List<NearByInfo> infos;
	private Context context;
	private int currentUserId;
	private final BitmapDisplayConfig displayConfig;

	public NearByAdapter(Context context, List<NearByInfo> list) {
		this.context = context;
		this.infos = list;
		// Read once and used to build the chat user names checked against the contact list.
		currentUserId = BenBenApplication.getInstance().getCurrentUserId();
		displayConfig = new BitmapDisplayConfig();
		// RGB_565 uses two bytes per pixel instead of four and drops alpha, which halves avatar
		// memory.
		displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		// The same placeholder image is shown while loading and after a failed load, as two
		// separate drawable objects.
		BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.group_pic_normal));
		BitmapDrawable drawable2 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.group_pic_normal));
		displayConfig.setLoadingDrawable(drawable);
		displayConfig.setLoadFailedDrawable(drawable2);
		displayConfig.setPriority(Priority.BG_TOP);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never reached for it.
		int i = infos == null ? 0 : infos.size();
		return i;
	}

	@Override
	public Object getItem(int position) {
		return getInfo(position);
	}

	public NearByInfo getInfo(int position) {
		// Returns null for a null list; an out-of-range position still throws from the list.
		return infos == null ? null : infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	@SuppressLint({ "InflateParams", "SetTextI18n" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearByViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.nearby_item, null);
			holder = new NearByViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.nearby_friend_name);
			holder.genderView = (ImageView) convertView.findViewById(R.id.nearby_friend_gender);
			holder.distanceView = (TextView) convertView.findViewById(R.id.nearby_friend_distance);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			convertView.setTag(holder);
		} else {
			holder = (NearByViewHolder) convertView.getTag();
		}
		NearByInfo info = infos.get(position);
		try {
			// If building the chat name or reading the contacts throws, the exception is printed
			// and the name view is not set for this bind.
			String memberName = AppUtils.getChatUserName(info.memberName,currentUserId);
			if(EMContactManager.getInstance().getContactUserNames().contains(memberName)){
				EaseUserUtils.setUserNick(info.memberName,holder.nameView);
			}else{
				if(TextUtils.isEmpty(info.memberNickname)||"null".equals(info.memberNickname)){
					holder.nameView.setText(info.memberName);
				}else{
					holder.nameView.setText(info.memberNickname);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The literal string "null" counts as no avatar and shows the default picture.
		if (TextUtils.isEmpty(info.memberAvatar) || "null".equals(info.memberAvatar)) {
			holder.avatarView.setImageResource(R.drawable.group_pic_normal);
		} else {
			// memberAvatar holds only a file name, which is joined to the server's avatar folder
			// to make the full image address.
			String avatar = "http://www.app.example/data/upload/mobile/useravatar/" + info.memberAvatar;
			// A new BitmapUtils is made on each bind; the shared displayConfig supplies the
			// placeholder and the pixel format.
			BitmapUtils utils = new BitmapUtils(context);
			utils.display(holder.avatarView, avatar, displayConfig);
		}
		// For example, a distance of 300 shows "300米以内", meaning within 300 metres.
		holder.distanceView.setText(info.distance + "米以内");
		// "女" shows the girl icon and "男" the boy icon; any other value, including null, hides it.
		// Every branch sets visibility because recycled rows keep their previous state.
		if ("女".equals(info.memberSex)) {
			holder.genderView.setVisibility(View.VISIBLE);
			holder.genderView.setImageResource(R.drawable.girl);
		} else if ("男".equals(info.memberSex)) {
			holder.genderView.setVisibility(View.VISIBLE);
			holder.genderView.setImageResource(R.drawable.boy);
		} else {
			holder.genderView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
