/*
 * Closes the full-size avatar screen on any tap on the photo view, ignoring the tap coordinates.
 */
package com.torvano.benben.activity;

import android.view.View;

class ShowAvatarTapListener implements com.torvano.benben.photoview.OnViewTapListener {

    final ShowAvatarBigImgActivity showAvatarActivity;

    ShowAvatarTapListener(ShowAvatarBigImgActivity activity) {
        this.showAvatarActivity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        showAvatarActivity.finish();
    }
}
