/*
 * Opens one of three ally detail screens by list position, each tagged with allyType "store_ally".
 * Position 0 opens AllyOne, position 1 AllyTwo and position 2 AllyThree. Any other position, such
 * as the fourth "sum" row built by StoreExtendCallback, matches no case and does nothing.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StoreExtendItemClickListener implements AdapterView.OnItemClickListener {
    private final StoreExtendCallback callback;

    StoreExtendItemClickListener(StoreExtendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Each Intent is built with the current foreground activity as its context, but it
                // is started from the callback's own activity.
                Intent intent1 = new Intent(BaseActivity.currentActivity, AllyOne_Activity.class);
                intent1.putExtra("allyType", "store_ally");
                callback.activity.startActivity(intent1);
                break;
            case 1:
                Intent intent2 = new Intent(BaseActivity.currentActivity, AllyTwo_Activity.class);
                intent2.putExtra("allyType", "store_ally");
                callback.activity.startActivity(intent2);
                break;
            case 2:
                Intent intent3 = new Intent(BaseActivity.currentActivity, AllyThree_Activity.class);
                intent3.putExtra("allyType", "store_ally");
                callback.activity.startActivity(intent3);
                break;

        }
    }
}
