/*
 * Clears Glide's disk cache, a call Glide requires off the main thread; RefreshReceiver starts
 * this thread.
 */
package com.torvano.benben.fragment;

import com.bumptech.glide.Glide;

class RefreshThread extends Thread{

    final RefreshReceiver parent;
    
    RefreshThread(RefreshReceiver parent){
        this.parent = parent;
    }
    
    @Override
    public void run() {
        super.run();
        Glide.get(parent.fragment.getActivity()).clearDiskCache();
    }
}
