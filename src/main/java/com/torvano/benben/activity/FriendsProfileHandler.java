/*
 * Handler for the friend profile screen that applies results sent by the worker callbacks and
 * listeners. Message 1 carries a FriendsProfileBean and fills the nickname, remarks, text fields,
 * avatar and background. Message 4 carries a downloaded background bitmap. Message 3 carries a
 * list of two measured heights and sizes the bottom spacer. Message 1 can lead to message 4
 * through loadBackgroundImage.
 */
package com.torvano.benben.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Display;

import com.torvano.benben.R;
import com.torvano.benben.domain.FriendsProfileBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

class FriendsProfileHandler extends Handler {

    final FriendsProfileActivity2 activity;

    FriendsProfileHandler(FriendsProfileActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //更新基本信息、视图
            case 1:
                FriendsProfileBean bean = (FriendsProfileBean) msg.obj;
                if(bean != null){
                    String birthday = bean.getMember_birthday();
                    String sex = bean.getMember_sex();
                    // Nickname and remarks are stored on the activity before refreshHeader is
                    // called, so the header refresh happens after they change.
                    activity.nickname = bean.getMember_nickname();
                    activity.remarks = bean.getRemarks();
                    String area = bean.getMember_areainfo();
                    String constellation = bean.getMember_constellation();
                    String signature = bean.getMember_signature();
                    String avatar = bean.getMember_avatar();
                    String bgpath = bean.getMember_bgwall();

                    activity.refreshHeader();

                    // Each text field is set only when its value is not null, empty or the literal
                    // "null"; otherwise the view keeps its current text.
                    if(signature != null && !signature.equals("")
                            && !signature.equals("null")){
                        activity.signatureText.setText(signature);
                    }

                    if(sex != null && !sex.equals("") && !sex.equals("null")){
                        activity.sexText.setText(sex);
                    }

                    if(constellation != null && !constellation.equals("") && !"null".equals
                            (constellation)){
                        activity.constellationText.setText(constellation);
                    }

                    if(birthday != null && !birthday.equals("") && !"null".equals(birthday)){
                        activity.birthdayText.setText(birthday);
                    }

                    if(area != null && !area.equals("") && !"null".equals(area)){
                        activity.areaText.setText(area);
                    }

                    if(avatar != null && !avatar.equals("") && !avatar.equals("null")){
                        // The avatar value is a file name appended to the server's avatar upload
                        // path, and BitmapUtils loads the result into avatarView.
                        activity.avatarUrl = "http://www.appserver.example/data/upload/mobile/useravatar/"+avatar;
                        BitmapUtils bitmapUtils = new BitmapUtils(activity);
                        bitmapUtils.display(activity.avatarView, activity.avatarUrl);
                    } else {
                        activity.avatarView.setImageResource(R.drawable.default_avatar);
                    }

                    // A background path starts a download thread, and the bitmap comes back later
                    // as message 4; until then the background is unchanged.
                    if(bgpath != null && !bgpath.equals("") && !bgpath.equals("null")){
                        String bgUrl = "http://www.appserver.example/data/upload/mobile/userbgwall/"+bgpath;
                        //下载背景
                        activity.loadBackgroundImage(bgUrl);
                    } else {
                        activity.backgroundView.setBackgroundResource(R.drawable.ic_default_background);
                    }
                }

                break;
            //加载背景
            case 4:
                Bitmap bgbmp = (Bitmap) msg.obj;
                activity.backgroundView.setBackground(new BitmapDrawable(bgbmp));
                break;
            //底部填充
            case 3:
                List dimenList = (List) msg.obj;
                Display display = activity.getWindowManager().getDefaultDisplay();
                int windowHeight = display.getHeight();
                int statusH = AppUtils.getStatusBarHeight(activity);
                // The entries are read by position, index 0 and then 1, so the list must already
                // hold two Integers when message 3 arrives.
                int winH = (Integer) dimenList.get(0);
                int headerH = (Integer) dimenList.get(1);

                // The spacer takes up the rest of the screen, e.g. window 1920, entries 1200 and
                // 400, status bar 60 give 1920 - 1200 - 400 - 60 = 260 px; a negative result is
                // passed to setHeight unchanged.
                int padding = windowHeight - winH - headerH - statusH;
                activity.spacerView.setHeight(padding);

                break;
        }
    }
}
