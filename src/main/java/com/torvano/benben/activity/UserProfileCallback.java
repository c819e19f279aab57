/*
 * Turns the profile reply into a UserProfileBean for ReferrerActivity. For an ok result, the nine
 * datas fields are copied into a new bean, which replaces activity.userProfile, is saved through
 * userDataStore and is posted to the handler as what 11. Other results show a no-data toast, and
 * network failures show a request-failed toast.
 */
package com.torvano.benben.activity;

import android.os.Message;

import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UserProfileCallback extends RequestCallBack<String> {
    final ReferrerActivity activity;
    UserProfileCallback(ReferrerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String responseText = responseInfo.result;
        JSONObject jb;
        try {
            // A malformed body throws JSONException here and is only printed, so neither the bean
            // nor the handler is touched.
            jb = new JSONObject(responseText);
            String result = jb.getString("result");
            if ("ok".equals(result)) {
                JSONObject json = jb.getJSONObject("datas");
                // getString throws when a key is absent, so a single missing field discards the
                // whole profile. A JSON null comes back as the text null, which ReferrerHandler
                // treats as empty for the nickname.
                String member_id = json.getString("member_id");
                String member_nickname = json.getString("member_nickname");
                String member_areainfo = json.getString("member_areainfo");
                String member_birthday = json.getString("member_birthday");
                String member_constellation = json.getString("member_constellation");
                String member_sex = json.getString("member_sex");
                String member_signature = json.getString("member_signature");
                String member_avatar = json.getString("member_avatar");
                String member_name = json.getString("member_name");

                activity.userProfile = new UserProfileBean();
                activity.userProfile.setMember_areainfo(member_areainfo);
                activity.userProfile.setMember_avatar(member_avatar);
                activity.userProfile.setMember_birthday(member_birthday);
                activity.userProfile.setMember_constellation(member_constellation);
                activity.userProfile.setMember_id(member_id);
                activity.userProfile.setMember_nickname(member_nickname);
                activity.userProfile.setMember_sex(member_sex);
                activity.userProfile.setMember_signature(member_signature);
                activity.userProfile.setMember_name(member_name);

                // The bean is saved before it is posted, so the stored copy and the handler see
                // the same bean instance.
                activity.userDataStore.saveProfile(activity.userProfile);

                Message message = Message.obtain();
                message.obj = activity.userProfile;
                message.what = 11;
                // The handler reads the nickname, member id and avatar path from this bean.
                activity.handler.sendMessage(message);
            } else {
                AppUtils.showToast(activity, "没有数据");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AppUtils.showToast(activity.activity, "请求失败!");
    }
}
