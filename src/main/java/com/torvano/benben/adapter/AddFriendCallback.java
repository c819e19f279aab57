/*
 * Receives the app server's profile reply for one invitation sender and fills that row's avatar
 * and nickname. The adapter creates one for every bound row, and rows are recycled, so the reply
 * is written only while the holder still shows the same phone number. Network failures are only
 * logged and leave the row unchanged.
 */
package com.torvano.benben.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.easemob.easeui.utils.GlideCircleTransform;
import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AddFriendCallback extends RequestCallBack<String> {
	final NewFriendsAdapter adapter;
	final NewFriendsViewHolder holder;
	final String userName;

    AddFriendCallback(NewFriendsAdapter adapter,NewFriendsViewHolder holder,String userName) {
    	this.adapter = adapter;
    	this.holder = holder;
    	this.userName = userName;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AppUtils.log("--------NewFriendsMsgAdapter---------"+msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String result = info.result;
        AppUtils.log("---------NewFriendsMsgAdapter------------"+result);
        // Empty responses, and replies for a row now showing another sender, are ignored. A missing
        // key throws JSONException, which is caught below and leaves the row unchanged.
        if (!TextUtils.isEmpty(result) && userName.equals(holder.phone)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String res = jsonObject.getString("result");
                // Any result other than "ok" leaves the avatar and nickname as they were.
                if ("ok".equals(res)) {
                    JSONObject datas = jsonObject.getJSONObject("datas");
                    String avatar = datas.getString("avatar");
                    if (avatar!=null) {
                        // The avatar value is appended to a fixed upload path; Glide caches both
                        // the source and transformed image on disk and shows the default avatar
                        // while loading.
                        String path = "http://www.app-server.example/data/upload/mobile/useravatar/" + avatar;
                        Glide.with(adapter.context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_avatar).into(holder.avatarView);
                    }else {
                        // The default avatar is loaded through Glide with a circle crop rather
                        // than set directly, so it replaces any request still pending for this
                        // view.
                        Glide.with(adapter.context).load(R.drawable.default_avatar).transform(new GlideCircleTransform(adapter.context)).into(holder.avatarView);
                    }
                    String nickname = datas.getString("nickname");
                    // An empty nickname or the literal text "null" falls back to the phone number;
                    // for example, a reply with nickname "null" shows the sender's number instead.
                    if (TextUtils.isEmpty(nickname)||"null".equals(nickname)) {
                        holder.nicknameView.setText(userName);
                    }else {
                        holder.nicknameView.setText(nickname);
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
