/*
 * Main-thread dispatcher for the profile screen, keyed on message codes. Code 1 carries the
 * profile bean from ProfileCallBack, code 2 the avatar bitmap from AvatarLoadThread3, code 3 the
 * measured height list from the pre-draw listeners, and code 4 the background bitmap from
 * BgWallLoadThread2. Each case writes into the activity's fields or views. Unknown codes are
 * ignored.
 */
package com.torvano.benben.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;

import com.torvano.benben.R;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.utils.AppUtils;

import java.util.List;

class ProfileHandler extends Handler {
    /**
     * The most recent profile received, kept between messages.
     */
    private UserProfileBean profileBean;

    private final UserProfileActivity2 activity;

    ProfileHandler(UserProfileActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                profileBean = (UserProfileBean) msg.obj;
                // A null bean is ignored.
                if (profileBean != null) {
                    activity.userId = profileBean.getMember_id();
                    activity.avatarFileName = profileBean.getMember_avatar();
                    activity.birthday = profileBean.getMember_birthday();
                    activity.sex = profileBean.getMember_sex();
                    activity.nickname = profileBean.getMember_nickname();
                    activity.residence = profileBean.getMember_areainfo();
                    activity.constellation = profileBean.getMember_constellation();
                    activity.signature = profileBean.getMember_signature();

                    // Each text field is shown only when it is non-empty and not the literal text
                    // "null". Otherwise the view keeps its current text.
                    if (!TextUtils.isEmpty(activity.nickname) && !"null".equals(activity.nickname)) {
                        activity.nicknameView.setText(activity.nickname);
                    } else {
                        // The nickname view falls back to the activity's userName when no usable
                        // nickname arrives.
                        activity.nicknameView.setText(activity.userName);
                    }
                    if (!TextUtils.isEmpty(activity.sex) && !"null".equals(activity.sex)) {
                        activity.sexView.setText(activity.sex);
                    }
                    if (!TextUtils.isEmpty(activity.birthday) && !"null".equals(activity.birthday)) {
                        activity.birthdayView.setText(activity.birthday);
                    }
                    if (!TextUtils.isEmpty(activity.constellation) && !"null".equals(activity.constellation)) {
                        activity.constellationView.setText(activity.constellation);
                    }
                    if (!TextUtils.isEmpty(activity.residence) && !"null".equals(activity.residence)) {
                        activity.residenceView.setText(activity.residence);
                    }
                    if (!TextUtils.isEmpty(activity.signature) && !"null".equals(activity.signature)) {
                        activity.signatureView.setText(activity.signature);
                    }

                    // With no usable avatar file name the bundled default icon is shown. Otherwise
                    // loadAvatar starts fetching the image, which later returns here as code 2.
                    if (TextUtils.isEmpty(activity.avatarFileName) || "null".equals(activity.avatarFileName)) {
                        activity.avatarView.setImageResource(R.drawable.com_ico_headback_nor);
                    } else {
                        activity.loadAvatar(activity.avatarFileName);
                    }
                }
                break;
            case 2:
                Bitmap bitmap = (Bitmap) msg.obj;
                activity.avatarView.setImageBitmap(bitmap);
                break;
            case 3:
                List memberHeights = (List) msg.obj;
                Display display = activity.getWindowManager().getDefaultDisplay();
                int height = display.getHeight();
                int statusHeight = AppUtils.getStatusBarHeight(activity);
                // The title view takes the screen height left after the two measured layouts and
                // the status bar. For example, a screen height of 1920 minus a top layout of 600,
                // a bottom layout of 300 and a status bar of 75 gives 945. The list must hold at
                // least two Integers, in the order top then bottom.
                int offsetHeight = height - (Integer) memberHeights.get(0) - (Integer) memberHeights.get(1) - statusHeight;

                activity.titleView.setHeight(offsetHeight);
                break;
            case 4:
                Bitmap bitmap2 = (Bitmap) msg.obj;
                // The decoded background bitmap is wrapped as a drawable and set on the header
                // layout.
                BitmapDrawable bb = new BitmapDrawable(bitmap2);
                activity.headerLayout.setBackground(bb);
                break;
            default:
                break;
        }
    }

}
