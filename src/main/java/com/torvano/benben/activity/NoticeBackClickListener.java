/*
 * Back-button handler that closes the system-notice detail screen.
 */
package com.torvano.benben.activity;

import android.view.View;

class NoticeBackClickListener implements View.OnClickListener {
    final SysNoticeDetailActivity activity;

    NoticeBackClickListener(SysNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
