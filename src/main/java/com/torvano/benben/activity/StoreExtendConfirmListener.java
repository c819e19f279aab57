/*
 * Dialog button listener that calls freezeBalance on StoreExtendActivity when clicked. It does not
 * check which button was pressed, so any button it is attached to triggers the call.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;

class StoreExtendConfirmListener implements DialogInterface.OnClickListener {
    final StoreExtendActivity storeExtendActivity;

    StoreExtendConfirmListener( StoreExtendActivity storeExtendActivity ) {this.storeExtendActivity = storeExtendActivity;}

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        storeExtendActivity.freezeBalance();
    }
}
