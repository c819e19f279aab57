/*
 * Dialog button listener that makes the submit button enabled and clickable again, whichever
 * dialog button is pressed, undoing what KamiChargeClickListener did on submit.
 */
package com.torvano.benben.fragment;

import android.content.DialogInterface;
import android.widget.Button;

/**
 * 结果对话框按钮点击后恢复提交按钮
 * 
 */
class ChargeDialogDismissListener implements DialogInterface.OnClickListener {

    final KamiChargeFragment fragment;
    final Button button;

    ChargeDialogDismissListener(KamiChargeFragment kamiChargeFragment, Button button) {
        fragment = kamiChargeFragment;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        button.setEnabled(true);
        button.setClickable(true);
    }
}
