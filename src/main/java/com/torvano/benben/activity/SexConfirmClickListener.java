/*
 * Confirms the sex screen by returning a sex extra with RESULT_OK and closing the activity.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class SexConfirmClickListener implements View.OnClickListener {

    final SexSettingActivity sexActivity;

    SexConfirmClickListener(SexSettingActivity activity) {
        this.sexActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Fall back to the previous value when nothing was picked
        if (!TextUtils.isEmpty(sexActivity.selectedSex)
                && !"null".equals(sexActivity.selectedSex)) {
            intent.putExtra("sex", sexActivity.selectedSex);
        } else {
            intent.putExtra("sex", sexActivity.sex);
        }
        sexActivity.setResult(Activity.RESULT_OK, intent);
        sexActivity.finish();
    }
}
