/*
 * Caches the title, price, sales and image views of one goods row, stored as the row's tag for
 * reuse.
 */
package com.torvano.benben.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public class PopularityViewHolder {
    public TextView titleView;
    public TextView priceView;
    public TextView salesView;
    public ImageView imageView;
    final PopularityFragment popularityFragment;

    public PopularityViewHolder(PopularityFragment popularityFragment) {
        this.popularityFragment = popularityFragment;
    }
}
