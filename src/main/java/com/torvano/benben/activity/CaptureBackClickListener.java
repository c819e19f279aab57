/*
 * Click handler for the capture screen's back control: any click simply finishes CaptureActivity.
 */
package com.torvano.benben.activity;

import android.view.View;

class CaptureBackClickListener implements View.OnClickListener {
	final CaptureActivity activity;

    CaptureBackClickListener(CaptureActivity mCaptureActivity) {
        activity = mCaptureActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
