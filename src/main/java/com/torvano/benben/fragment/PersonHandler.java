/*
 * Applies results from PersonFragment's background work to its views, switching on the message
 * code. Code 11 carries a UserProfileBean, 12 the avatar bitmap, 13 the background bitmap and 14
 * the raw balance JSON; other codes are ignored. UserProfileCallback, AvatarDownloadThread and
 * BalanceCallback send codes 11, 12 and 14 to the fragment's handler.
 */
package com.torvano.benben.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class PersonHandler extends Handler {

    final PersonFragment fragment;

    PersonHandler(PersonFragment personFragment) {
        fragment = personFragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                UserProfileBean userProfile = (UserProfileBean) msg.obj;
                if (userProfile != null) {
                    // The nickname is kept in backgroundPath. When it is empty or the literal
                    // "null", the name text falls back to the fragment's username.
                    fragment.backgroundPath = userProfile.getMember_nickname();
                    if (!TextUtils.isEmpty(fragment.backgroundPath) && !fragment.backgroundPath.equals("null")) {
                        fragment.nameText.setText(fragment.backgroundPath);
                    } else {
                        fragment.nameText.setText(fragment.username);
                    }

                    // 头像
                    String avatarName = userProfile.getMember_avatar();
                    fragment.loadAvatar(avatarName);
                }
                break;
            case 12:// 拿到头像数据后，更新个人界面(人物信息)
                Bitmap avatarBitmap = (Bitmap) msg.obj;
                fragment.avatarImage.setImageBitmap(avatarBitmap);
                break;

            case 13:
                Bitmap backgroundBitmap = (Bitmap) msg.obj;
                fragment.backgroundImage.setImageBitmap(backgroundBitmap);
                break;

            case 14:
                String jsonString = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String result = jsonObject.getString("result");

                    if ("ok".equals(result)) {
                        String datas = jsonObject.getString("datas");
                        // An empty or "null" datas shows 0.00 and saves nothing. Otherwise
                        // AppUtils.formatMoney formats the amount for display, and the raw string
                        // is saved through UserSession.
                        if (!"".equals(datas) && datas != null && !datas.equals("null")) {
                            String money = AppUtils.formatMoney(datas);
                            fragment.balanceText.setText(money);

                            // 并保存用户余额
                            UserSession.getInstance().saveBalance(datas);
                        } else {
                            fragment.balanceText.setText("0.00");

                        }
                    } else {
                        // Any result other than ok must carry datas.errorText; a missing key ends
                        // in the JSONException catch and shows no toast.
                        JSONObject jsonObject2 = jsonObject.getJSONObject("datas");
                        String errorText = jsonObject2.getString("errorText");
                        AppUtils.showToast(fragment.getActivity(), errorText);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }
}
