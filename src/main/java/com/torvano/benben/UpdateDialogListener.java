/*
 * Click handler for the update dialog's positive button; it opens the stored download URL through
 * UpdateChecker.openUrl without checking which button was pressed.
 */
package com.torvano.benben;

import android.content.DialogInterface;

class UpdateDialogListener implements
        DialogInterface.OnClickListener {

    private final UpdateChecker checker;
    private final String versionUrl;

    UpdateDialogListener(UpdateChecker checker, String versionUrl) {
        this.checker = checker;
        this.versionUrl = versionUrl;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.checker.openUrl(this.versionUrl);
    }
}
