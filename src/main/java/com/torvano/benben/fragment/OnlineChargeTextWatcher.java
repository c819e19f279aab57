/*
 * Keeps OnlineChargeFragment.payAmount in step with the amount field by copying its trimmed text
 * after every edit; the other two callbacks do nothing.
 */
package com.torvano.benben.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 充值listener
 *
 */
class OnlineChargeTextWatcher implements TextWatcher {

    final OnlineChargeFragment fragment;
    
    OnlineChargeTextWatcher(OnlineChargeFragment onlineChargeFragment){
        fragment = onlineChargeFragment;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // The field is read directly rather than through s; for example " 50 " is stored as "50".
        fragment.payAmount = fragment.amountInput.getText().toString().trim();
    }
}
