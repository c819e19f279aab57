/*
 * Back-button handler that closes the picture screen.
 */
package com.torvano.benben.activity;

import android.view.View;

class PicBackClickListener implements View.OnClickListener {
    final TestPicActivity activity;

    PicBackClickListener(TestPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
