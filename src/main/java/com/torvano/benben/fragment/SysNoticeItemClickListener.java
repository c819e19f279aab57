/*
 * Opens SysNoticeDetailActivity with the tapped notice's picUrl as pic_url, after checking the
 * network and that fragment.noticeList, which SysNoticeCallback sets, is not null.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvano.benben.activity.SysNoticeDetailActivity;
import com.torvano.benben.utils.AppUtils;

/**
 * 系统通知条目点击事件
 * 
 */
class SysNoticeItemClickListener implements AdapterView.OnItemClickListener {

	final PlatformFragment2 fragment;

	SysNoticeItemClickListener(PlatformFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
			if (fragment.noticeList != null) {
				// position indexes noticeList directly, so the list must match the rows the
				// adapter shows; a null or empty picUrl makes the tap do nothing.
				String picUrl = fragment.noticeList.get(position).picUrl;
				if (picUrl != null && !picUrl.equals("")) {
					Intent intent = new Intent(fragment.getActivity(), SysNoticeDetailActivity.class);
					intent.putExtra("pic_url", picUrl);
					fragment.startActivity(intent);
				}
			} else {
				AppUtils.showToast(fragment.getActivity(), "没有详情链接");
			}
		} else {
			AppUtils.showToast(fragment.getActivity(), "请检查网络连接");
		}
	}

}
