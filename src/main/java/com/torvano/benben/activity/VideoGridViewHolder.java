/*
 * Holds the four views of one video grid cell; VideoGridAdapter.getView stores it as the view's
 * tag, so recycled cells skip findViewById.
 */
package com.torvano.benben.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.widget.RecyclingImageView;

class VideoGridViewHolder {
    final VideoGridAdapter adapter;
    RecyclingImageView thumbnail;
    ImageView checkIcon;
    TextView durationText;
    TextView sizeText;

    VideoGridViewHolder(VideoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
