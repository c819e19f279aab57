/*
 * Loads the member's avatar for FriendsFragment2. On an ok response it stores member_avatar in the
 * fragment and builds avatarUrl from a fixed upload path plus that name. It then loads the image
 * into the given CircleImageView with xUtils BitmapUtils, or shows the bundled my_avatar image
 * when no avatar is set. Empty responses, non-ok results and HTTP failures each end in a toast.
 */
package com.torvano.benben.fragment;

import android.text.TextUtils;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求头像信息，请求成功后显示头像
 *
 */
class UserAvatarCallback extends RequestCallBack<String> {

    final CircleImageView headerView;
    final FriendsFragment2 fragment;

    UserAvatarCallback(FriendsFragment2 friendsFragment2,
            CircleImageView headerView) {
        fragment = friendsFragment2;
        this.headerView = headerView;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        // An empty body and the literal text "null" both count as no data.
        if(TextUtils.isEmpty(result) || "null".equals(result)){
            AppUtils.showToast(fragment.getActivity(), "服务端没有数据返回");
            return;
        }
        
        try {
            JSONObject jsonObject = new JSONObject(result);
            String state = jsonObject.getString("result");
            if (state.equals("ok")) {
                
                JSONObject dataObject = jsonObject.getJSONObject("datas");
                fragment.memberAvatar = dataObject.getString("member_avatar");
                // An empty or "null" member_avatar falls back to the my_avatar drawable and builds
                // no URL.
                if(!TextUtils.isEmpty(fragment.memberAvatar) && !"null".equals(fragment.memberAvatar)){
                    fragment.avatarUrl = "http://www.host.example/data/upload/mobile/useravatar/" + fragment.memberAvatar;
                    
                    // A new BitmapUtils is created for each response, and display loads the URL
                    // into headerView asynchronously.
                    BitmapUtils utils = new BitmapUtils(fragment.getActivity());
                    utils.display(headerView, fragment.avatarUrl);
                }else{
                    headerView.setImageResource(R.drawable.my_avatar);
                }
                
                
            } else {
                AppUtils.showToast(fragment.getActivity(), "没有数据");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        AppUtils.showToast(fragment.getActivity(), "请求失败!");
    }
}
