/*
 * Shows a list of push notices, each with time, title, content, type badge, optional image and
 * optional link. getView binds one NoticePsBean to a recycled row, treating empty text and the
 * literal string "null" as absent for every field but the time. Content taps open
 * NoticeContentActivity through NoticeContentClickListener and link taps open NoticeDetailActivity
 * through NoticeDetailClickListener, both started from this adapter's context. Images load through
 * xUtils BitmapUtils with one display configuration built in the constructor.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.domain.NoticeBean.Notice_MsgBean;
import com.torvano.benben.domain.NoticePsBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.task.Priority;

import java.util.List;

/**
 * 消息通知列表适配器
 */
@SuppressLint("SimpleDateFormat")
public class NoticeAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference, so changes made to the caller's list appear after notifyDataSetChanged.
	 */
	private List<? extends NoticePsBean> notices;
	private BitmapDisplayConfig displayConfig;

	public NoticeAdapter(Context context, List<? extends NoticePsBean> notices) {
		super();
		this.context = context;
		this.notices = notices;
		// One configuration shared by all rows: RGB_565 uses 2 bytes per pixel instead of 4, so a
		// 100 by 100 image takes 20,000 bytes rather than 40,000; one drawable shows while
		// loading, another on failure, and loads run at BG_TOP priority.
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		BitmapDrawable loadingDrawable = new BitmapDrawable(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.shop_default_785));
		BitmapDrawable failedDrawable = new BitmapDrawable(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.notice_link));
		displayConfig.setLoadingDrawable(loadingDrawable);
		displayConfig.setLoadFailedDrawable(failedDrawable);
		displayConfig.setPriority(Priority.BG_TOP);
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_notice,
					null, false);
			holder = new NoticeViewHolder();
			holder.timeView = (TextView) convertView
					.findViewById(R.id.notice_time);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.notice_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.notice_content);
			holder.typeView = (ImageView) convertView
					.findViewById(R.id.notice_type);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.notice_image);
			holder.linkIcon=(ImageView) convertView
					.findViewById(R.id.notice_link_icon);
			holder.linkLayout=(RelativeLayout) convertView
					.findViewById(R.id.notice_link_layout);
			holder.linkText=(TextView) convertView
					.findViewById(R.id.notice_link_text);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		//解析消息推送
		NoticePsBean noticeBean = notices.get(position);
		String pushTime = noticeBean.time;
		String pushTitle = noticeBean.title;
		String pushContent = noticeBean.content;
		String pushType = noticeBean.type;
		String pushImage = noticeBean.imageUrl;
		String pushUrl = noticeBean.url;
		
		AppUtils.log("******************" + position + "***************************");
		AppUtils.log("--11==消息==时间:" + pushTime + "\n--标题:" + pushTitle
				+ "\n--链接url:"+pushUrl+"\n--消息内容:" + pushContent + "\n--图片url:" + pushImage);

		//消息推送时间
		holder.timeView.setText(AppUtils.formatTime(pushTime));
		
		//标题
		if(TextUtils.isEmpty(pushTitle)||pushTitle.equals("null")){
			// The view is still cleared, so a recycled row does not keep the previous notice's
			// title.
			holder.titleView.setText("");
		}else{
			holder.titleView.setText(pushTitle);
		}
		
		//消息内容展示
		if(TextUtils.isEmpty(pushContent)||pushContent.equals("null")){
			// With no content the view is emptied and made unclickable; with content a new
			// listener carries this row's image and text to the content screen.
			holder.contentView.setClickable(false);
			holder.contentView.setText("");
		}else{
			holder.contentView.setText(pushContent);
			holder.contentView.setClickable(true);
			holder.contentView.setOnClickListener(new NoticeContentClickListener(this,pushImage,pushContent));
		}
		
		//消息类型
		if(TextUtils.isEmpty(pushType)||pushType.equals("null")){
			holder.typeView.setVisibility(View.GONE);
		}else{
			holder.typeView.setVisibility(View.VISIBLE);
			// Type "0" shows the official badge and "1" to "3" the store badge; any other value
			// keeps the badge visible with whatever image the recycled row last held.
			switch (pushType) {
			case "0"://官方
				holder.typeView.setImageResource(R.drawable.type_official);
				break;

			case "1"://门店
				holder.typeView.setImageResource(R.drawable.type_store);
				break;

			case "2"://门店
				holder.typeView.setImageResource(R.drawable.type_store);

				break;
			case "3"://门店
				holder.typeView.setImageResource(R.drawable.type_store);
				break;

			default:
				break;
			}
		}

		//图片展示
		if(TextUtils.isEmpty(pushImage)||pushImage.equals("null")){
			holder.imageView.setVisibility(View.GONE);
		}else{
			holder.imageView.setVisibility(View.VISIBLE);
			// A new BitmapUtils is made for each bound image; the shared displayConfig supplies
			// its placeholder and failure drawables.
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.display(holder.imageView, pushImage, displayConfig);

		}
		
		//链接
		if(TextUtils.isEmpty(pushUrl)||pushUrl.equals("null")){
			// The icon and clickable layout are shown or hidden together, and a listener is
			// attached only when a link exists.
			holder.linkIcon.setVisibility(View.GONE);
			holder.linkLayout.setVisibility(View.GONE);
		}else{
			holder.linkIcon.setVisibility(View.VISIBLE);
			holder.linkLayout.setVisibility(View.VISIBLE);
			holder.linkLayout.setOnClickListener(new NoticeDetailClickListener(this,pushUrl));

		}
		return convertView;
	}
	

	/**
	 * 清空消息
	 */
	public void clearNotices(List<Notice_MsgBean> notices) {
		// Clears the list passed in and then asks the list to redraw; the visible rows change only
		// if that is the same list object this adapter was built with.
		notices.clear();
		notifyDataSetChanged();
	}
}
