/*
 * Callback for the user-profile request. An "ok" reply has its datas fields copied into a new
 * UserProfileBean on the activity. The bean is saved through the data manager and posted to the
 * handler with code 1, where the views are filled. Any other result shows a "no data" toast. A
 * parse error is only printed.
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

class ProfileCallBack extends RequestCallBack<String> {
    private final UserProfileActivity2 activity;

    ProfileCallBack(UserProfileActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;

        JSONObject object = null;
        try {
            // The body is parsed without an empty check, unlike the other callbacks.
            object = new JSONObject(result);
            String resultFlag = object.getString("result");
            if ("ok".equals(resultFlag)) {
                // getString throws JSONException for any missing key, so one absent field, such as
                // member_signature, abandons the whole update. In that case nothing is saved and
                // no message is sent.
                JSONObject datasObj = object.getJSONObject("datas");
                String memberId = datasObj.getString("member_id");
                String nickname = datasObj.getString("member_nickname");
                String areaInfo = datasObj.getString("member_areainfo");
                String birthday = datasObj.getString("member_birthday");
                String constellation = datasObj.getString("member_constellation");
                String sex = datasObj.getString("member_sex");
                String signature = datasObj.getString("member_signature");
                String avatarUrl = datasObj.getString("member_avatar");
                String userName = datasObj.getString("member_name");

                // A new bean replaces any earlier userProfile, so stale fields from a previous
                // response are not carried over.
                activity.userProfile = new UserProfileBean();
                activity.userProfile.setMember_areainfo(areaInfo);
                activity.userProfile.setMember_avatar(avatarUrl);
                activity.userProfile.setMember_birthday(birthday);
                activity.userProfile.setMember_constellation(constellation);
                activity.userProfile.setMember_id(memberId);
                activity.userProfile.setMember_nickname(nickname);
                activity.userProfile.setMember_sex(sex);
                activity.userProfile.setMember_signature(signature);
                activity.userProfile.setMember_name(userName);

                // The profile is persisted before the UI message is sent.
                activity.dataManager.saveProfile(activity.userProfile);

                Message msg = Message.obtain();
                msg.obj = activity.userProfile;
                msg.what = 1;
                activity.handler.sendMessage(msg);
            } else {
                AppUtils.showToast(activity, "没有数据");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failure only shows a toast; the activity's profile fields are left as they were.
        AppUtils.showToast(activity, "请求失败!");
    }
}
