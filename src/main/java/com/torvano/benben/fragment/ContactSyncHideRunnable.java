/*
 * Last UI step of the contact list sync chain: reached through ContactSyncRunnable, it reads the
 * success flag and hides addFriendView in both cases.
 */
package com.torvano.benben.fragment;

import android.view.View;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;

class ContactSyncHideRunnable implements Runnable{

    final ContactSyncRunnable parent;
    
    ContactSyncHideRunnable(ContactSyncRunnable parent){
        this.parent = parent;
    }
    
    @Override
    public void run() {
        if (parent.success) {
            parent.parent.fragment.addFriendView.setVisibility(View.GONE);
        } else {
            // On failure the get_failed_please_check string is shown as a toast before the view is
            // hidden.
            String message = parent.parent.fragment.getResources().getString(R.string.get_failed_please_check);
            AppUtils.showToast(parent.parent.fragment.getActivity(), message);
            parent.parent.fragment.addFriendView.setVisibility(View.GONE);
        }
    }
}
