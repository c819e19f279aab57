/*
 * Handles the profile request sent by MineDbFragment.loadUserProfile. On result "ok" it copies
 * nine fields from datas into a new UserProfileBean and sets it as the fragment's currentProfile.
 * It then saves the profile through profileCache and posts it to the handler as message 11, which
 * shows the nickname and starts the avatar load. Other results and HTTP failures end in a toast.
 */
package com.torvano.duobao.fragment;

import android.os.Message;

import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MineDbUserInfoCallback extends RequestCallBack<String> {
	final MineDbFragment fragment;
	
	MineDbUserInfoCallback(MineDbFragment minedbfragment)
    {
        fragment = minedbfragment;
    }
	@Override
	public void onSuccess(ResponseInfo responseinfo)
    {
        String json = (String) responseinfo.result;
        try
        {
            JSONObject jsonobject = new JSONObject(json);
            if ("ok".equals(jsonobject.getString("result")))
            {
                JSONObject datas = jsonobject.getJSONObject("datas");
                // getString throws when a key is absent, so one missing field aborts the whole
                // profile; the exception is only printed and nothing is posted.
                String memberId = datas.getString("member_id");
                String nickname = datas.getString("member_nickname");
                String areainfo = datas.getString("member_areainfo");
                String birthday = datas.getString("member_birthday");
                String constellation = datas.getString("member_constellation");
                String sex = datas.getString("member_sex");
                String signature = datas.getString("member_signature");
                String avatar = datas.getString("member_avatar");
                String memberName = datas.getString("member_name");
                // The bean is stored on the fragment before it is posted, so currentProfile and
                // the message hold the same object.
                fragment.currentProfile = new UserProfileBean();
                fragment.currentProfile.setMember_areainfo(areainfo);
                fragment.currentProfile.setMember_avatar(avatar);
                fragment.currentProfile.setMember_birthday(birthday);
                fragment.currentProfile.setMember_constellation(constellation);
                fragment.currentProfile.setMember_id(memberId);
                fragment.currentProfile.setMember_nickname(nickname);
                fragment.currentProfile.setMember_sex(sex);
                fragment.currentProfile.setMember_signature(signature);
                fragment.currentProfile.setMember_name(memberName);
                // Caching the profile means the next loadUserProfile for this member takes the
                // local path instead of HTTP.
                fragment.profileCache.saveProfile(fragment.currentProfile);
                Message msg = Message.obtain();
                msg.obj = fragment.currentProfile;
                msg.what = 11;
                // Code 11 must match profileMsg in MineDbFragment and the matching case in
                // MineDbHandler.
                fragment.handler.sendMessage(msg);
            } else
            {
            	AppUtils.showToast(fragment.getActivity(), "没有数据");
            }
        }
        catch (JSONException jsonexception)
        {
        	jsonexception.printStackTrace();
        }
    }

	@Override
    public void onFailure(HttpException httpexception, String s)
    {
        AppUtils.showToast(fragment.getActivity(), "请求失败!");
    }

}
