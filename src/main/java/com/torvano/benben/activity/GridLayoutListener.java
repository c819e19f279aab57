/*
 * Global-layout listener that sizes the video grid's square cells once the grid has a width. It
 * fits as many columns of columnWidth plus spacing as it can, passes the resulting cell width to
 * the adapter as the item height, and then unregisters itself.
 */
package com.torvano.benben.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.torvano.benben.video.util.DeviceUtils;

/**
 * 视频列表回调
 */
class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageGridFragment fragment;
    final GridView gridView;

    GridLayoutListener(ImageGridFragment fragment, GridView gridView) {
        this.fragment = fragment;
        this.gridView = gridView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        // Integer division already floors the result, e.g. width 1080 with columnWidth 200 and
        // spacing 10 gives 1080 / 210 = 5 columns.
        final int numColumns = (int) Math.floor(gridView
                .getWidth() / (fragment.columnWidth + fragment.spacing));
        // Zero columns means the grid isn't wide enough yet, so the listener stays registered and
        // tries again on the next layout.
        if (numColumns > 0) {
            // e.g. 1080 / 5 - 10 = 206 px per cell.
            final int columnWidth = (gridView.getWidth() / numColumns) - fragment.spacing;
            fragment.gridAdapter.setItemHeight(columnWidth);
            if (DeviceUtils.isApi16OrLater()) {
                gridView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
            } else {
                gridView.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
            }
        }
    }
}
