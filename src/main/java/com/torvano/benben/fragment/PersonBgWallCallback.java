/*
 * Handles the server reply carrying the user's background-wall file name. On an ok reply it stores
 * the name in cachedText, builds the full image URL into backgroundUrl, records that URL in
 * localCache with the cacheKey given at construction, and starts fragment.downloadBackground. An
 * empty name shows the placeholder drawable instead.
 */
package com.torvano.benben.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求服务器获取背景墙的回调
 * 
 */
class PersonBgWallCallback extends RequestCallBack<String> {

	final PersonFragment fragment;
	/**
	 * Value stored in localCache alongside the built image URL.
	 */
	final String cacheKey;

	PersonBgWallCallback(PersonFragment fragment, String cacheKey) {
		this.fragment = fragment;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		AppUtils.showToast(fragment.activity, "请求失败!");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;

		try {
			if (result == null || result.equals("") || result.equals("null")) {
				AppUtils.showToast(fragment.getActivity(), "没有数据");
				return;
			}
			AppUtils.log("--11--服务器获取的背景墙数据:" + result);
			JSONObject jsonObject = new JSONObject(result);
			String check = jsonObject.getString("result");
			if ("ok".equals(check)) {
				JSONObject obj = jsonObject.getJSONObject("datas");
				// getString turns a JSON null into the text "null", which is why that string is
				// checked along with the empty string.
				fragment.cachedText = obj.getString("member_bgwall");
				if (fragment.cachedText == null || "".equals(fragment.cachedText) || "null".equals(fragment.cachedText)) {
					fragment.backgroundImage.setImageResource(R.drawable.placeholder);
					return;
				}
				fragment.backgroundUrl = "http://www.app-host.example/data/upload/mobile/userbgwall/" + fragment.cachedText;
				fragment.localCache.put(fragment.backgroundUrl, cacheKey);
				fragment.downloadBackground(fragment.backgroundUrl);

			} else {
				// Non-ok replies must carry datas.errorText, which is shown as a toast; if that
				// field is missing, control goes to the JSONException catch.
				JSONObject jsonObject2 = jsonObject.getJSONObject("datas");
				String toastText = jsonObject2.getString("errorText");
				AppUtils.showToast(fragment.getActivity(), toastText);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
