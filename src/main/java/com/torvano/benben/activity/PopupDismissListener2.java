/*
 * Click handler for the popup's cancel button that only dismisses the popup; the stored activity
 * is never used.
 */
package com.torvano.benben.activity;

import android.view.View;

class PopupDismissListener2 implements View.OnClickListener {
    final ActionPopupWindow popup;
    final PublishedActivity activity;
    PopupDismissListener2(ActionPopupWindow popup, PublishedActivity mActivity) {
        this.popup = popup;
        activity = mActivity;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
