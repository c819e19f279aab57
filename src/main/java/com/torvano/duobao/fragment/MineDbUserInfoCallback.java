package com.torvano.duobao.fragment;

import android.content.Context;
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
        Object obj = responseinfo.result;
        try
        {
            JSONObject jsonobject = new JSONObject(((String) (obj)));
            if ("ok".equals(jsonobject.getString("result")))
            {
                JSONObject jsonobject1 = jsonobject.getJSONObject("datas");
                String s = jsonobject1.getString("member_id");
                String s1 = jsonobject1.getString("member_nickname");
                String s2 = jsonobject1.getString("member_areainfo");
                String s3 = jsonobject1.getString("member_birthday");
                String s4 = jsonobject1.getString("member_constellation");
                String s5 = jsonobject1.getString("member_sex");
                String s6 = jsonobject1.getString("member_signature");
                String s7 = jsonobject1.getString("member_avatar");
                obj = jsonobject1.getString("member_name");
                fragment.currentProfile = new UserProfileBean();
                fragment.currentProfile.setMember_areainfo(s2);
                fragment.currentProfile.setMember_avatar(s7);
                fragment.currentProfile.setMember_birthday(s3);
                fragment.currentProfile.setMember_constellation(s4);
                fragment.currentProfile.setMember_id(s);
                fragment.currentProfile.setMember_nickname(s1);
                fragment.currentProfile.setMember_sex(s5);
                fragment.currentProfile.setMember_signature(s6);
                fragment.currentProfile.setMember_name(((String) (obj)));
                fragment.profileCache.saveProfile(fragment.currentProfile);
                obj = Message.obtain();
                ((Message) (obj)).obj = fragment.currentProfile;
                ((Message) (obj)).what = 11;
                fragment.handler.sendMessage(((Message) (obj)));
            } else
            {
            	AppUtils.showToast((Context)fragment.getActivity(), (CharSequence)"没有数据");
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
        AppUtils.showToast((Context)fragment.getActivity(), (CharSequence)"请求失败!");
    }

}
