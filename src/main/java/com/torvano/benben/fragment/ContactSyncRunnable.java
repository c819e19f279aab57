/*
 * Holds the contact list sync result and, when run, posts ContactSyncHideRunnable to the
 * activity's UI thread; that runnable reads parent and success from here.
 */
package com.torvano.benben.fragment;

class ContactSyncRunnable implements Runnable{

    final ContactListSyncListener parent;
    final boolean success;
    
    ContactSyncRunnable(ContactListSyncListener parent,boolean success){
        this.parent = parent;
        this.success = success;
    }
    
    @Override
    public void run() {
        parent.fragment.getActivity().runOnUiThread(new ContactSyncHideRunnable(this));
    }
    
}
