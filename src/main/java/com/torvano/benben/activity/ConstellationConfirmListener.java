/*
 * On click, returns the sign chosen through ConstellationCheckedListener as the "constellation"
 * extra with RESULT_OK. The result is set before finish so the caller receives it.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConstellationConfirmListener implements View.OnClickListener {
	final ConstellationSettingActivity activity;

    ConstellationConfirmListener(ConstellationSettingActivity constellationSettingActivity) {
        activity = constellationSettingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("constellation", activity.constellation);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
