package com.torvano.benben.fragment;

import android.content.Context;

import com.bumptech.glide.f_2;

class RefreshThread extends Thread{

    final RefreshReceiver parent;
    
    RefreshThread(RefreshReceiver parent){
        this.parent = parent;
    }
    
    @Override
    public void run() {
        super.run();
        // getActivity() is read off the UI thread, so this relies on the fragment still being
        // attached.
        f_2.a((Context) parent.fragment.getActivity()).f();
    }
}
