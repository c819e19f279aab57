/*
 * Closes the whole image viewer when the displayed photo is tapped, by finishing the activity that
 * hosts the fragment.
 */
package com.torvano.benben.image;

import android.view.View;

import com.torvano.benben.photoview.OnViewTapListener;

class TapToCloseListener implements OnViewTapListener {
    final ImageDetailFragment fragment;

    TapToCloseListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Needs the fragment to still be attached; getActivity() returns null once it is detached.
        fragment.getActivity().finish();
    }
}
