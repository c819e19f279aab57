/*
 * Caches the views of one notice row so NoticeAdapter can rebind a recycled row without searching
 * the layout again.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 填充消息列表的item
 */
class NoticeViewHolder {
	// 消息时间
	TextView timeView;
	// 消息标题
	TextView titleView;
	// 消息内容
	TextView contentView;
	// 消息类型
	ImageView typeView;
	// 消息图片
	ImageView imageView;
	//消息详情链接
	ImageView linkIcon;
	RelativeLayout linkLayout;
	TextView linkText;
}
