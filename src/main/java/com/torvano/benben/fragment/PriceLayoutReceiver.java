/*
 * On any broadcast it receives, shows either the list or the grid according to
 * SearchGoodShowActivity.isListType, hides the other, and sets the shared adapter on both again.
 */
package com.torvano.benben.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.SearchGoodShowActivity;

/**
 * 价格fragment,广播接收者,布局显示,网格 还是 列表
 */
class PriceLayoutReceiver extends BroadcastReceiver {
    final PriceFragment priceFragment;

    PriceLayoutReceiver(PriceFragment priceFragment) {
        this.priceFragment = priceFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SearchGoodShowActivity.isListType) {
            //列表显示
            priceFragment.gridView.setVisibility(View.GONE);
            priceFragment.listView.setVisibility(View.VISIBLE);

        } else {
            //网格显示
            priceFragment.gridView.setVisibility(View.VISIBLE);
            priceFragment.listView.setVisibility(View.GONE);
        }
        // Setting the adapter again makes both views rebuild their rows, so getView inflates fresh
        // rows in the layout that matches the new flag.
        priceFragment.listView.setAdapter(priceFragment.adapter);
        priceFragment.gridView.setAdapter(priceFragment.adapter);
    }
}
