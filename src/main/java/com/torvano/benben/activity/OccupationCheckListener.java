/*
 * Maps the chosen radio button to the text stored in activity.fulltime: rb_fulltime gives 全职 and
 * rb_parttime gives 兼职. Any other id leaves the previous value unchanged.
 */
package com.torvano.benben.activity;

import android.widget.RadioGroup;

import com.torvano.benben.R;

class OccupationCheckListener implements RadioGroup.OnCheckedChangeListener {
    final AccountOpenActivity activity;
    OccupationCheckListener(AccountOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_fulltime:
                activity.fulltime = "全职";
                break;
            case R.id.rb_parttime:
                activity.fulltime = "兼职";
                break;
        }
    }

}
