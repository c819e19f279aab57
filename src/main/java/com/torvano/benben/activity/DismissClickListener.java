package com.torvano.benben.activity;

import android.view.View;

/**
 * Click handler that only closes the activity's photo dialog.
 */
class DismissClickListener implements View.OnClickListener {
    private final UserProfileActivity2 activity;

    DismissClickListener(UserProfileActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoDialog.dismiss();
    }
}
