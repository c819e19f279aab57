package com.torvano.benben.activity;

import android.widget.RadioGroup;

import com.torvano.benben.R;

class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final SexSettingActivity sexActivity;

    SexCheckedChangeListener(SexSettingActivity activity) {
        this.sexActivity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only boy_radio and girl_radio set the value. Any other id leaves the previous selection in
        // place.
        switch (checkedId) {
        case R.id.boy_radio:
            sexActivity.selectedSex = "男";
            break;
        case R.id.girl_radio:
            sexActivity.selectedSex = "女";
            break;

        default:
            break;
        }
    }
}
