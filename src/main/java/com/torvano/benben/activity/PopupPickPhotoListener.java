/*
 * Click handler for the popup's photo button. It starts TestPicActivity for a result, using the
 * activity's maxTextLength value as the request code, and then dismisses the popup.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;

class PopupPickPhotoListener implements View.OnClickListener {
	final ActionPopupWindow popup;
    final PublishedActivity activity;
	PopupPickPhotoListener(ActionPopupWindow popup, PublishedActivity mActivity) {
		this.popup = popup;
        activity =  mActivity;
	}

	@Override
	public void onClick(View v) {
        final Intent intent = new Intent(popup.activity,TestPicActivity.class);
        popup.activity.startActivityForResult(intent,popup.activity.maxTextLength);
		popup.dismiss();
	}
}
