/*
 * Caches the title, price, sales and image views of one SacleFragment goods row, kept as its tag.
 */
package com.torvano.benben.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public class SacleViewHolder {
    public TextView titleView;
    public TextView priceView;
    public TextView salesView;
    public ImageView imageView;
    final SacleFragment sacleFragment;

    public SacleViewHolder(SacleFragment sacleFragment) {
        this.sacleFragment = sacleFragment;
    }
}
