/*
 * Text watcher that copies the amount field into the activity's payAmount after every edit.
 */
package com.torvano.benben.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneChargeTextWatcher implements TextWatcher {
    final StorePhoneChargeActivity activity;

    PhoneChargeTextWatcher(StorePhoneChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The value is read from amountEdit rather than from the Editable argument, and it is
        // trimmed, so " 50 " becomes "50".
        activity.payAmount = activity.amountEdit.getText().toString().trim();
    }
}
