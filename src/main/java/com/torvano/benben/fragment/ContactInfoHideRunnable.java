/*
 * UI-thread task, queued by ContactInfoSyncListener, that hides FriendsFragment2's addFriendView
 * after the contact info sync finishes.
 */
package com.torvano.benben.fragment;

import android.view.View;

class ContactInfoHideRunnable implements Runnable{

    final ContactInfoSyncListener listener;
    
    ContactInfoHideRunnable(ContactInfoSyncListener listener){
        this.listener = listener;
    }
    
    @Override
    public void run() {
        listener.fragment.addFriendView.setVisibility(View.GONE);
    }
    
}
