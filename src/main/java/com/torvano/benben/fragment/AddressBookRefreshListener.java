/*
 * Bridges a SwipeRefreshLayout pull gesture to the owning AddressBookFragment2 by calling its
 * refreshData method each time onRefresh fires.
 */
package com.torvano.benben.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class AddressBookRefreshListener implements OnRefreshListener{

    final AddressBookFragment2 fragment;
    
    AddressBookRefreshListener(AddressBookFragment2 addressBookFragment2){
        fragment = addressBookFragment2;
    }
    
    @Override
    public void onRefresh() {
        fragment.refreshData();
    }

}
