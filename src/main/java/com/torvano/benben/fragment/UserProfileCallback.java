/*
 * Loads the member profile for PersonFragment. An ok JSON response is copied field by field into a
 * new UserProfileBean on the fragment and saved to localCache. The bean is then sent to the
 * fragment's handler as message 11, which PersonHandler uses to show the nickname and load the
 * avatar. Empty bodies, non-ok results and HTTP failures show a toast; on failure a bean holding
 * only memberName is cached.
 */
package com.torvano.benben.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息接口: 头像，昵称，性别，地区，签名，星座，生日
 * 
 */
class UserProfileCallback extends RequestCallBack<String> {

    final PersonFragment fragment;
    final String memberName;

    UserProfileCallback(PersonFragment personFragment, String memberName) {
        fragment = personFragment;
        this.memberName = memberName;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        // Empty text and the literal "null" both count as an empty response and lead to the toast
        // at the end.
        if(!TextUtils.isEmpty(result) && !"null".equals(result)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                String state = jsonObject.getString("result");
                if (state.equals("ok")) {
                    // Every key is read with getString, so a single missing key throws
                    // JSONException and nothing is saved or sent.
                    JSONObject dataObject = jsonObject.getJSONObject("datas");
                    String member_id = dataObject.getString("member_id");
                    String member_nickname = dataObject.getString("member_nickname");
                    String member_areainfo = dataObject.getString("member_areainfo");
                    String member_birthday = dataObject.getString("member_birthday");
                    String member_constellation = dataObject.getString("member_constellation");
                    String member_sex = dataObject.getString("member_sex");
                    String member_signature = dataObject.getString("member_signature");
                    String member_avatar = dataObject.getString("member_avatar");
                    String userName = dataObject.getString("member_name");// 用户名
                    
                    fragment.userProfile = new UserProfileBean();
                    fragment.userProfile.setMember_areainfo(member_areainfo);
                    fragment.userProfile.setMember_avatar(member_avatar);
                    fragment.userProfile.setMember_birthday(member_birthday);
                    fragment.userProfile.setMember_constellation(member_constellation);
                    fragment.userProfile.setMember_id(member_id);
                    fragment.userProfile.setMember_nickname(member_nickname);
                    fragment.userProfile.setMember_sex(member_sex);
                    fragment.userProfile.setMember_signature(member_signature);
                    fragment.userProfile.setMember_name(userName);
    
                    // The profile is saved before the message is sent, and the cached bean and the
                    // message object are the same instance.
                    fragment.localCache.saveProfile(fragment.userProfile);
    
                    Message message = Message.obtain();
                    message.obj = fragment.userProfile;
                    message.what = 11;
    
                    fragment.handler.sendMessage(message);
                } else {
                    // 没有获取到数据
                    AppUtils.showToast(fragment.getActivity(), "没有数据");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            AppUtils.showToast(fragment.getActivity(), "没有数据");
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        AppUtils.showToast(fragment.getActivity(), "服务器繁忙,请稍候再试!");
        // Only member_name is set on this bean, taken from the memberName given at construction;
        // no other field is filled before it is cached.
        UserProfileBean userProfile = new UserProfileBean();
        userProfile.setMember_name(memberName);
        fragment.localCache.saveProfile(userProfile);
    }

}
