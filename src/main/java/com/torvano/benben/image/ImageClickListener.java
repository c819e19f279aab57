/*
 * Opens the full-screen pager when a grid cell is tapped, handing over the whole URL array so
 * every image of the post can be swiped through.
 */
package com.torvano.benben.image;

import android.view.View;
import android.widget.AdapterView;

class ImageClickListener implements AdapterView.OnItemClickListener {
    final FriendsCircleAdapter adapter;
    final String[] imageUrls;

    ImageClickListener(FriendsCircleAdapter adapter, String[] imageUrls) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position equals the index into imageUrls because ImageGridAdapter shows
        // imageUrls[i] at position i.
        adapter.openImagePager(position, imageUrls);
    }
}
