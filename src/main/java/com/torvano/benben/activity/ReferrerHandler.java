/*
 * Receives every result that ReferrerActivity's callbacks and loader threads post, and applies it
 * to the activity's views according to the message's what. A what of 0 shows an ordinary referrer,
 * 1 a store referrer, 11 the user's own profile, 12 a decoded avatar and 13 the cover background.
 * Because the worker threads only post messages, all view changes happen on the thread this
 * handler belongs to. Strings that are empty or hold the text null are treated as missing
 * throughout. Unknown what values are ignored.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.torvano.benben.R;
import com.torvano.benben.domain.MyReferrerBean;
import com.torvano.benben.domain.MyStoreReferrerBean;
import com.torvano.benben.domain.UserProfileBean;
import com.lidroid.xutils.BitmapUtils;

class ReferrerHandler extends Handler {

    final ReferrerActivity activity;
    ReferrerHandler(ReferrerActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi") @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Ordinary referrer: only infoLayout stays visible, and the contact prompt and
                // store layout are hidden.
                activity.contactLayout.setVisibility(View.GONE);
                activity.avatarLayout.setVisibility(View.GONE);
                activity.infoLayout.setVisibility(View.VISIBLE);

                MyReferrerBean.MyReferrerDatas datas = (MyReferrerBean.MyReferrerDatas) msg.obj;
                String memberNickname = datas.memberNickname;
                String memberName = datas.memberName;
                String memberSex = datas.memberSex;
                String memberAvatar = datas.memberAvatar;

                // Falls back to memberName when the nickname is missing, even if memberName is
                // itself empty.
                if (!TextUtils.isEmpty(memberNickname) && !memberNickname.equals("null")) {
                    activity.secondaryText.setText(memberNickname);
                } else {
                    activity.secondaryText.setText(memberName);
                }

                if (!TextUtils.isEmpty(memberSex) && !memberSex.equals("null")) {
                    // Only the two known sex values change the icon; any other value keeps
                    // whatever image is already shown.
                    if (memberSex.equals("男")) {
                        activity.genderImage.setImageResource(R.drawable.ic_male);
                    } else if (memberSex.equals("女")) {
                        activity.genderImage.setImageResource(R.drawable.ic_female);
                    }
                }

                if (!TextUtils.isEmpty(memberName) && !memberName.equals("null")) {
                    activity.levelText.setText(memberName);
                }

                if (!TextUtils.isEmpty(memberAvatar) && !memberAvatar.equals("null")) {
                    activity.avatarUrl = "http://www.app.example/data/upload/mobile/useravatar/" + memberAvatar;
                    // A new BitmapUtils is built for each message, and display loads the avatar
                    // URL into the view asynchronously.
                    BitmapUtils bitmapUtils = new BitmapUtils(activity.activity);
                    // 加载图片
                    bitmapUtils.display(activity.avatarImage, activity.avatarUrl);
                }

                break;
            case 1:
                // Store referrer: avatarLayout is the only layout shown.
                activity.contactLayout.setVisibility(View.GONE);
                activity.infoLayout.setVisibility(View.GONE);
                activity.avatarLayout.setVisibility(View.VISIBLE);

                MyStoreReferrerBean.MyStoreReferrerDatas datas2 = (MyStoreReferrerBean.MyStoreReferrerDatas) msg.obj;
                String storeName = datas2.storeName;
                String memberName2 = datas2.memberName;
                String sgName = datas2.sgName;
                String memberAvatar2 = datas2.memberAvatar;

                if (!TextUtils.isEmpty(storeName) && !storeName.equals("null")) {
                    activity.descText.setText(storeName);
                } else {
                    // Cleared explicitly so that text from an earlier message does not remain when
                    // the store name is missing.
                    activity.descText.setText("");
                }

                if (!TextUtils.isEmpty(memberName2) && !memberName2.equals("null")) {
                    activity.idText.setText(memberName2);
                }

                if (!TextUtils.isEmpty(sgName) && !sgName.equals("null")) {
                    activity.storeText.setText(sgName);
                }

                if (!TextUtils.isEmpty(memberAvatar2) && !memberAvatar2.equals("null")) {
                    // Uses the same fixed avatar folder as case 0, but the image goes to
                    // bannerAvatar.
                    activity.avatarUrl = "http://www.app.example/data/upload/mobile/useravatar/" + memberAvatar2;
                    BitmapUtils bitmapUtils = new BitmapUtils(activity.activity);
                    // 加载图片
                    bitmapUtils.display(activity.bannerAvatar, activity.avatarUrl);
                }

                break;

            case 11:
                // Sent by UserProfileCallback after the profile has been parsed and saved; a null
                // object skips the whole case.
                UserProfileBean userProfileBean = (UserProfileBean) msg.obj;

                if (userProfileBean != null) {
                    String nickname = userProfileBean.getMember_nickname();
                    if (nickname == null || nickname.equals("") || nickname.equals("null")) {
                        // Falls back to the activity's username when the nickname is empty or
                        // holds the text null.
                        activity.nicknameText.setText(activity.username);
                    } else {
                        activity.nicknameText.setText(nickname);
                    }

                    String avatarpath = userProfileBean.getMember_avatar();

                    String memberId = userProfileBean.getMember_id();
                    activity.memberId = memberId;
                    activity.loadAvatar(avatarpath);
                }
                break;
            case 12 :
                Bitmap bitmap = (Bitmap) msg.obj;
                // Bitmap posted by AvatarLoadThread2.
                activity.defaultAvatarImage.setImageBitmap(bitmap);
                break;
            case 13:
                Bitmap backgroundBitmapl = (Bitmap) msg.obj;

                // Bitmap posted by BgWallLoadThread; it can be null when the downloaded bytes
                // could not be decoded.
                activity.coverImage.setImageBitmap(backgroundBitmapl);
                break;
        }
    }
}
