/*
 * Shows the member's allies in one of two row layouts, chosen for the whole list by the allyKind
 * string. "common_ally" gets the common layout with name, gender icon and time. Any other kind
 * gets the layout with title, member name, tag and time. Both layouts load avatars from the shop's
 * upload path with one shared display config, and open the image viewer when an avatar is tapped.
 * setAllies swaps the data and refreshes the list.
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

import com.torvano.benben.R;
import com.torvano.benben.domain.MyAllyBean;
import com.torvano.benben.domain.MyAllyBean.MyAllyBeanDatas;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.task.Priority;

import java.util.List;

public class MyAllyAdapter extends BaseAdapter {
	Context context;
	private List<MyAllyBean.MyAllyBeanDatas> allies;
	/**
	 * Built once in the constructor and passed to every avatar load.
	 */
	private BitmapDisplayConfig displayConfig;
	/**
	 * Compared only against "common_ally"; it must not be null.
	 */
	private String allyKind;
	/**
	 * View type constants returned by getItemViewType. They must stay below getViewTypeCount,
	 * which is 2.
	 */
	private final int commonType = 0;
	private final int otherType = 1;
	private final int thirdType = 2;
	
	public MyAllyAdapter(Context context,List<MyAllyBean.MyAllyBeanDatas> allies,String allyKind){
		this.context = context;
		this.allies = allies;
		this.allyKind = allyKind;
	    displayConfig = new BitmapDisplayConfig();
	    // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, at the cost of alpha.
	    displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		Bitmap loadingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading_avatar);
		Bitmap loadFailBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		BitmapDrawable loadingDrawable = new BitmapDrawable(loadingBitmap);
		BitmapDrawable loadFailDrawable = new BitmapDrawable(loadFailBitmap);
		// The loading drawable shows until the download finishes. The launcher icon is shown if
		// the download fails.
		displayConfig.setLoadingDrawable(loadingDrawable);
		displayConfig.setLoadFailedDrawable(loadFailDrawable);
		displayConfig.setPriority(Priority.BG_TOP);
	}
	
	public void setAllies(List<MyAllyBean.MyAllyBeanDatas> allies){
		this.allies = allies;
		// The new list replaces the old one, and the refresh makes visible rows rebind from it.
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// allies must not be null.
		return allies.size();
	}

	@Override
	public Object getItem(int position) {
		return allies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends only on allyKind, so every row in one adapter has the same type.
		return allyKind.equals("common_ally") ? commonType : otherType;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonAllyViewHolder commonHolder = null;
		AllyViewHolder allyHolder = null;
		String memName=null,imagePath=null,memSex=null,memNickname=null,dateTime=null;
		String nick=null,title=null,tag=null;
		// Recycled views come from the same type, so the getTag casts below match the layout that
		// was inflated.
		int itemType = getItemViewType(position);
		switch (itemType) {
		case commonType:
			if(convertView == null){
				commonHolder = new CommonAllyViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.item_common_ally, null);
				commonHolder.avatar = (CircleImageView) convertView.findViewById(R.id.ally_image);
				commonHolder.nameText = (TextView) convertView.findViewById(R.id.ally_name);
				commonHolder.genderIcon = (ImageView) convertView.findViewById(R.id.ally_gender);
				commonHolder.signText = (TextView) convertView.findViewById(R.id.summary);
				convertView.setTag(commonHolder);
			}else{
				commonHolder = (CommonAllyViewHolder) convertView.getTag();
			}
			MyAllyBeanDatas ally = allies.get(position);
			imagePath = ally.avatar;
			memSex = ally.sex;
			memNickname = ally.nickName;
			dateTime = AppUtils.formatTime(ally.time);
			memName = ally.memberName;
			if (!TextUtils.isEmpty(imagePath) && !"null".equals(imagePath)) {
				String url = "http://www.shop.example/data/upload/mobile/useravatar/"+imagePath;
				// Clearing the cached copy of this URL before display makes each bind fetch the
				// avatar again, so a changed avatar under the same file name is picked up.
				BitmapUtils bitmapUtils = new BitmapUtils(context);
				bitmapUtils.clearCache(url);
				bitmapUtils.display(commonHolder.avatar, url, displayConfig);
				final String[] urls = {url};
				commonHolder.avatar.setOnClickListener(new CommonAllyAvatarListener(this,urls));
			} else {
				commonHolder.avatar.setImageResource(R.drawable.default_avatar);
			}
			if (!TextUtils.isEmpty(memNickname) && !"null".equals(memNickname)) {
				commonHolder.nameText.setText(memNickname);
			} else {
				commonHolder.nameText.setText(memName);
			}
			// Only the two listed values set a gender icon.
			if (!TextUtils.isEmpty(memSex) && !"null".equals(memSex)) {
				if (memSex.equals("男")) {
					commonHolder.genderIcon.setImageResource(R.drawable.ic_male);
				} else if (memSex.equals("女")) {
					commonHolder.genderIcon.setImageResource(R.drawable.ic_female);
				}
			}
			if (!TextUtils.isEmpty(dateTime) && !"null".equals(dateTime)) {
				commonHolder.signText.setText(dateTime);
			}
			break;
		case otherType:
			if(convertView == null){
				allyHolder = new AllyViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.item_ally, null);
				allyHolder.avatar = (CircleImageView) convertView.findViewById(R.id.ally_image);
				allyHolder.nameText = (TextView) convertView.findViewById(R.id.ally_title);
				allyHolder.titleText = (TextView) convertView.findViewById(R.id.ally_nick);
				allyHolder.tagText = (TextView) convertView.findViewById(R.id.ally_sg);
				allyHolder.subText = (TextView) convertView.findViewById(R.id.summary);
				convertView.setTag(allyHolder);
			}else{
				allyHolder = (AllyViewHolder) convertView.getTag();
			}
			// In this layout the ally_title view shows the title and the ally_nick view shows the
			// member name.
			MyAllyBeanDatas otherAlly = allies.get(position);
			imagePath = otherAlly.avatar;
			title = otherAlly.title;
			nick = otherAlly.memberName;
			tag = otherAlly.tag;
			dateTime = AppUtils.formatTime(otherAlly.time);
			if(AppUtils.isNotEmpty(imagePath)){
				String url = "http://www.shop.example/data/upload/mobile/useravatar/"+imagePath;
				BitmapUtils bitmapUtils = new BitmapUtils(context);
				bitmapUtils.clearCache(url);
				bitmapUtils.display(allyHolder.avatar, url, displayConfig);
				final String[] urls = {url};
				allyHolder.avatar.setOnClickListener(new AllyAvatarListener(this,urls));
			}else{
				allyHolder.avatar.setImageResource(R.drawable.default_avatar);
			}
			allyHolder.nameText.setText(title);
			allyHolder.titleText.setText(nick);
			allyHolder.tagText.setText(tag);
			// The summary is cleared when there is no time, so a recycled row does not keep the
			// previous ally's time.
			if(AppUtils.isNotEmpty(dateTime)){
				allyHolder.subText.setText(dateTime);
			}else {
				allyHolder.subText.setText("");
			}
			break;
		}
		return convertView;
	}

}
