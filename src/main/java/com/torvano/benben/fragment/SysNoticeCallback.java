/*
 * Handles the system-notice reply for PlatformFragment2. It dismisses the given progress dialog
 * and stops the swipe-refresh spinner. On result ok it parses the body with Gson, replaces
 * fragment.noticeList with the picture entries, rebuilds noticePics with each full picture URL,
 * stores each URL with its link in noticeDatabase, and then sets the hint text and refreshes
 * noticeAdapter.
 */
package com.torvano.benben.fragment;

import com.google.gson.Gson;
import com.torvano.benben.domain.SysNoticeBean;
import com.torvano.benben.domain.SysNoticeBean.SysNoticeDatas;
import com.torvano.benben.domain.SysNoticeBean.SysNoticeDatas.SysNoticePic_info;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.LoadingDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知请求回调
 *
 */
class SysNoticeCallback extends RequestCallBack<String> {

	final PlatformFragment2 fragment;
	/**
	 * Dialog supplied by the caller; both callbacks dismiss it first.
	 */
	final LoadingDialog progressDialog;

	SysNoticeCallback(PlatformFragment2 fragment, LoadingDialog progressDialog) {
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		progressDialog.dismiss();
		error.printStackTrace();
		AppUtils.showToast(fragment.getActivity(), "请求数据失败");
		if (fragment.refreshLayout.isRefreshing()) {
			fragment.refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		progressDialog.dismiss();
		String result = responseInfo.result;
		if (result == null || result.equals("") || result.equals("null")) {
			if (fragment.refreshLayout.isRefreshing()) {
				fragment.refreshLayout.setRefreshing(false);
			}
			AppUtils.showToast(fragment.getActivity(), "服务端没有数据返回");
			// An empty body or the literal "null" falls back to fragment.loadNotices after the
			// toast.
			fragment.loadNotices();
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(result);
			String check = jsonObject.getString("result");
			if (check.equals("ok")) {
				if (fragment.refreshLayout.isRefreshing()) {
					fragment.refreshLayout.setRefreshing(false);
				}
				Gson gson = new Gson();
				SysNoticeBean sysNotice = gson.fromJson(result, SysNoticeBean.class);
				SysNoticeDatas sysNoticeDatas = sysNotice.datas;
				String showTxt = sysNoticeDatas.showTxt;
				// SysNoticeItemClickListener indexes this list by tapped position; noticePics is
				// filled below in the same order.
				fragment.noticeList = sysNoticeDatas.picInfo;
				if (fragment.noticePics != null) {
					fragment.noticePics.clear();
				}
				// noticePics must already exist when picInfo has entries, since the loop adds to
				// it. Each pic is prefixed with the shared common-upload path, so pic "a.jpg"
				// becomes that path followed by "a.jpg".
				for (SysNoticePic_info sysNoticePic_info : fragment.noticeList) {
					String pic = sysNoticePic_info.pic;
					String picUrl = sysNoticePic_info.picUrl;
					fragment.noticeDatabase.insert("http://www.app-host.example/data/upload/shop/common/" + pic, picUrl);
					fragment.noticePics.add("http://www.app-host.example/data/upload/shop/common/" + pic);
				}
				// Both branches set the same hint text and notify the adapter, so a refresh and a
				// first load end the same way.
				if (fragment.isRefreshing) { // 判断是否是刷新操作
					// 刷新操作
					fragment.hintView.setText(showTxt);
					fragment.noticeAdapter.notifyDataSetChanged();
				} else {
					fragment.hintView.setText(showTxt);
					fragment.noticeAdapter.notifyDataSetChanged();
				}
			} else {
				if (fragment.refreshLayout.isRefreshing()) {
					fragment.refreshLayout.setRefreshing(false);
				}
				String toastText = jsonObject.getJSONObject("datas").getString("errorText");
				AppUtils.showToast(fragment.getActivity(), toastText);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
