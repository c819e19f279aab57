/*
 * On any broadcast it receives, shows SacleFragment's list or grid according to
 * SearchGoodShowActivity.isListType, hides the other, and reattaches the shared adapter to both.
 */
package com.torvano.benben.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.SearchGoodShowActivity;

class SacleLayoutReceiver extends BroadcastReceiver {
    final SacleFragment sacleFragment;

    SacleLayoutReceiver(SacleFragment sacleFragment) {
        this.sacleFragment = sacleFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SearchGoodShowActivity.isListType) {
            //列表显示
            sacleFragment.gridView.setVisibility(View.GONE);
            sacleFragment.listView.setVisibility(View.VISIBLE);

        } else {
            //网格显示
            sacleFragment.gridView.setVisibility(View.VISIBLE);
            sacleFragment.listView.setVisibility(View.GONE);
        }
        // Reattaching the adapter makes both views rebuild their rows, so new rows are inflated in
        // the layout matching the flag.
        sacleFragment.listView.setAdapter(sacleFragment.adapter);
        sacleFragment.gridView.setAdapter(sacleFragment.adapter);
    }
}
