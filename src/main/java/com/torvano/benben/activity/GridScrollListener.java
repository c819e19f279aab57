/*
 * Scroll listener that pauses the fragment's image loader while the video grid is flinging and
 * resumes it for every other scroll state.
 */
package com.torvano.benben.activity;

import android.widget.AbsListView;

import com.torvano.benben.video.util.DeviceUtils;

/**
 * 视频列表页滚动更新
 */
class GridScrollListener implements AbsListView.OnScrollListener {
    final ImageGridFragment fragment;

    GridScrollListener(ImageGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            // On a device that DeviceUtils reports as slow, loading is not paused, even during a
            // fling.
            if (!DeviceUtils.isSlowDevice()) {
                fragment.imageLoader.setPauseWork(true);
            }
        } else {
            fragment.imageLoader.setPauseWork(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
