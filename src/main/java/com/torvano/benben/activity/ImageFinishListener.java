/*
 * Click listener that closes the image picker by finishing the activity, without touching the
 * cached selection.
 */
package com.torvano.benben.activity;

import android.view.View;

class ImageFinishListener implements View.OnClickListener {
    final ImageActivity activity;

    ImageFinishListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
