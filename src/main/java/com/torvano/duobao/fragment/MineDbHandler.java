/*
 * Applies MineDbFragment's async results on the main thread, dispatching on message.what. Code 1
 * carries the remaining-count JSON text, 11 a UserProfileBean, 12 an avatar bitmap and 13 a
 * background-wall bitmap. Unknown codes are ignored.
 */
package com.torvano.duobao.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MineDbHandler extends Handler {
	final MineDbFragment fragment;
	MineDbHandler(MineDbFragment minedbfragment)
    {
        fragment = minedbfragment;
    }
	@SuppressLint("NewApi")
	public void handleMessage(Message message)
    {
        switch (message.what)
        {
        
        case 1:
            String response = (String)message.obj;
            AppUtils.log("--11---剩余夺宝次数:" + response);
            if (AppUtils.isNotEmpty(response))
            {
                try
                {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("result").equals("ok"))
                    {
                        // On "ok", datas is read as a plain string and shown as it is; an empty
                        // value leaves the previous count on screen.
                        String count = json.getString("datas");
                        if (AppUtils.isNotEmpty(count))
                            fragment.countView.setText(count);
                    } else
                    {
                        String errorText = json.getJSONObject("datas").getString("errorText");
                        AppUtils.showToast(fragment.getActivity(), errorText);
                    }
                }
                catch (JSONException jsonexception1)
                {
                    jsonexception1.printStackTrace();
                }
            }
            break;
        case 11:
            UserProfileBean userprofilebean = (UserProfileBean)message.obj;
            if (userprofilebean != null)
            {
                String nickname = userprofilebean.getMember_nickname();
                // A missing nickname, including the literal text "null", falls back to the login
                // member name.
                if (nickname == null || nickname.equals("") || nickname.equals("null")){
                	fragment.nicknameView.setText(fragment.memberName);
                }else {
                	fragment.nicknameView.setText(nickname);
                }
                
                //加载头像
                String avatar = userprofilebean.getMember_avatar();
                // The avatar load is chained here, so the avatar is requested only after a profile
                // arrives, from either the cache or HTTP.
                fragment.loadAvatar(avatar);
            }
            break;
		
		case 12:
			Bitmap bitmap = (Bitmap) message.obj;
			// Bitmaps from the local cache and from AvatarDownloadThread both land here; the cast
			// relies on the sender having put a Bitmap in obj.
			fragment.avatarView.setImageBitmap(bitmap);
			break;
			
		case 13:
            Bitmap bgBp = (Bitmap) message.obj;
            fragment.bgImageView.setImageBitmap(bgBp);
            break;
		
		}
    }


}
