/*
 * Opens the image pager when a grid cell is tapped, using the cell index as the starting image.
 * Tapping the third cell starts at index 2 of the same URL array the grid shows.
 */
package com.torvano.benben.image;

import android.view.View;
import android.widget.AdapterView;

class ImageGridClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FriendsCircleAdapter2 adapter;
    final String[] imageUrls;

    ImageGridClickListener(FriendsCircleAdapter2 adapter, String[] imageUrls) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.openImagePager(position, imageUrls);
    }
}
