/*
 * Confirms the residence screen by reading the trimmed text from the input, returning it to the
 * caller under the extra key residence with RESULT_OK, and closing the activity. An empty field
 * still returns an empty string rather than cancelling.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ResidenceSettingClickListener implements View.OnClickListener {

    final ResidenceSettingActivity residenceActivity;

    ResidenceSettingClickListener(ResidenceSettingActivity activity) {
        this.residenceActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String residenceInputStr = residenceActivity.residenceInput.getText().toString().trim();

        Intent intent = new Intent();
        intent.putExtra("residence", residenceInputStr);
        residenceActivity.setResult(Activity.RESULT_OK, intent);
        residenceActivity.finish();
    }
}
