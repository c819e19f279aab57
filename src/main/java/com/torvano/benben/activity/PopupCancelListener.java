/*
 * Click handler for the popup's camera button: it asks PublishedActivity to open the camera
 * through the popup's activity reference, then dismisses the popup.
 */
package com.torvano.benben.activity;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    final ActionPopupWindow popup;
    final PublishedActivity activity;
    PopupCancelListener(ActionPopupWindow popup, PublishedActivity mActivity) {
        this.popup = popup;
        activity = mActivity;
    }

    @Override
    public void onClick(View v) {
        popup.activity.openCamera();
        popup.dismiss();
    }
}
