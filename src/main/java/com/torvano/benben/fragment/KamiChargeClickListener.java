/*
 * Submit click: ignores rapid repeat taps through AppUtils.isFastClick, then disables submitButton
 * so a second request cannot start, and calls submitCard. KamiChargeCallback re-enables the
 * button.
 */
package com.torvano.benben.fragment;

import android.view.View;

import com.torvano.benben.utils.AppUtils;

/**
 * 提交点击
 * 
 */
class KamiChargeClickListener implements View.OnClickListener {
    final KamiChargeFragment fragment;

    KamiChargeClickListener(KamiChargeFragment kamiChargeFragment) {
        fragment = kamiChargeFragment;
    }

    @Override
    public void onClick(View view) {
        // 防止重复点击
        if (AppUtils.isFastClick()) {
            return;
        }
        fragment.submitButton.setEnabled(false);
        fragment.submitButton.setClickable(false);
        fragment.submitCard();
    }

}
