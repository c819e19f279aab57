/*
 * Finishes LuckyRecordActivity when the view this listener is attached to is clicked.
 */
package com.torvano.duobao.activity;

import android.view.View;

class LuckyRecordBackListener implements View.OnClickListener {

    final LuckyRecordActivity activity;

    LuckyRecordBackListener(LuckyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
