/*
 * Click listener for the image grid that ignores which item was clicked and tells the grid adapter
 * its data changed, so the visible cells are redrawn.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 设置选中、未选中图标
 */
class GridItemClickListener implements AdapterView.OnItemClickListener{
    final ImageActivity activity;
    GridItemClickListener(ImageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.gridAdapter.notifyDataSetChanged();
    }
}
