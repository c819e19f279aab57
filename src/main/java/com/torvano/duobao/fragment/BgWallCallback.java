/*
 * Handles the HTTP reply for a member's background wall. An empty reply, or the text "null", gives
 * a no-data toast. A result of "ok" with an empty or "null" member_bgwall falls back to the
 * bundled default drawable. Otherwise the file name is joined to the upload path, saved through
 * profileCache under the member name and handed to downloadBgWall. Any other result shows the
 * server's errorText.
 */
package com.torvano.duobao.fragment;

import android.text.TextUtils;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取背景墙的http请求回调
 *
 */
class BgWallCallback extends RequestCallBack<String> {
	final MineDbFragment fragment;
	/**
	 * The member name under which the resolved wall URL is cached; it is the same key that
	 * MineDbFragment.loadBgWall reads back through getBgWall.
	 */
	final String memberName;
	BgWallCallback(MineDbFragment myinfofragment,String memberName)
    {
        fragment = myinfofragment;
        this.memberName = memberName;
    }
	@Override
	public void onFailure(HttpException httpexception, String s)
    {
        AppUtils.showToast(fragment.getActivity(), "请求失败!");
    }

	@Override
	public void onSuccess(ResponseInfo responseinfo)
    {
        String response = (String)responseinfo.result;
        try
        {
            if (response == null || response.equals("") || response.equals("null")) {
                AppUtils.showToast(fragment.getActivity(), "没有数据");
            }else {
                AppUtils.log("--11--服务器获取的背景墙数据:" + response);
                JSONObject json = new JSONObject(response);
                if ("ok".equals(json.getString("result")))
                {
                    String bgWall = json.getJSONObject("datas").getString("member_bgwall");
                    if (TextUtils.isEmpty(bgWall) || "null".equals(bgWall))
                    {
                        fragment.bgImageView.setImageResource(R.drawable.mz_bg_wall);
                    } else {
                        // The fragment's bgWallUrl is set before saving and downloading, so the
                        // cache entry, the download and the bitmap cache key all use the same full
                        // address.
                        fragment.bgWallUrl = "http://www.mall.example/data/upload/mobile/userbgwall/" + bgWall;
                        fragment.profileCache.saveBgWall(fragment.bgWallUrl,memberName);
                        AppUtils.log("--11----initBgWall---5------bgWallUrl:" + fragment.bgWallUrl);
                        fragment.downloadBgWall(fragment.bgWallUrl);
                    }
                } else
                {
                    String errorText = json.getJSONObject("datas").getString("errorText");
                    AppUtils.showToast(fragment.getActivity(), errorText);
                }
            }
        }
        catch (JSONException jsonexception)
        {
            // JSON errors are only printed, so the wall keeps whatever image it already shows.
            jsonexception.printStackTrace();
        }
    }

}
