/*
 * Maps the checked radio button of ConstellationSettingActivity's zodiac group to a sign's Chinese
 * name, stored in the activity's constellation field. ConstellationConfirmListener later returns
 * that field to the caller. An id outside the twelve listed buttons leaves the field unchanged.
 */
package com.torvano.benben.activity;

import android.widget.RadioGroup;

import com.torvano.benben.R;

class ConstellationCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ConstellationSettingActivity activity;

    ConstellationCheckedListener(ConstellationSettingActivity mConstellationSettingActivity) {
        activity = mConstellationSettingActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case only overwrites the field, so the latest checked button wins. A cleared group
        // reports -1, which falls to default and keeps the previous sign rather than clearing it.
        switch (checkedId) {
            case R.id.rb_capricorn:
                activity.constellation = "魔蝎座";
                break;
            case R.id.rb_aquarius:
                activity.constellation = "水瓶座";
                break;
            case R.id.rb_pisces:
                activity.constellation = "双鱼座";
                break;
            case R.id.rb_aries:
                activity.constellation = "白羊座";
                break;
            case R.id.rb_taurus:
                activity.constellation = "金牛座";
                break;
            case R.id.rb_gemini:
                activity.constellation = "双子座";
                break;
            case R.id.rb_cancer:
                activity.constellation = "巨蟹座";
                break;
            case R.id.rb_leo:
                activity.constellation = "狮子座";
                break;
            case R.id.rb_virgo:
                activity.constellation = "处女座";
                break;
            case R.id.rb_libra:
                activity.constellation = "天秤座";
                break;
            case R.id.rb_scorpio:
                activity.constellation = "天蝎座";
                break;
            case R.id.rb_sagittarius:
                activity.constellation = "射手座";
                break;
            default:
                break;
        }
    }
}
