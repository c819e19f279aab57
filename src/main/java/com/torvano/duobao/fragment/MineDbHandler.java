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
            String s1 = (String)message.obj;
            AppUtils.log((new StringBuilder("--11---剩余夺宝次数:")).append(s1).toString());
            if (AppUtils.isNotEmpty(s1))
            {
                try
                {
                    JSONObject jsonobject2 = new JSONObject(s1);
                    if (jsonobject2.getString("result").equals("ok"))
                    {
                        String s2 = jsonobject2.getString("datas");
                        if (AppUtils.isNotEmpty(s2))
                            fragment.countView.setText(s2);
                    } else
                    {
                        String s3 = jsonobject2.getJSONObject("datas").getString("errorText");
                        AppUtils.showToast(fragment.getActivity(), s3);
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
                String s = userprofilebean.getMember_nickname();
                if (s == null || s.equals("") || s.equals("null")){
                	fragment.nicknameView.setText(fragment.memberName);
                }else {
                	fragment.nicknameView.setText(s);
                }
                
                //加载头像
                String s4 = userprofilebean.getMember_avatar();
                fragment.loadAvatar(s4);
            }
            break;
		
		case 12:
			Bitmap bitmap = (Bitmap) message.obj;
			fragment.avatarView.setImageBitmap(bitmap);
			break;
			
		case 13:
            Bitmap bgBp = (Bitmap) message.obj;
            fragment.bgImageView.setImageBitmap(bgBp);
            break;
		
		}
    }


}
