/*
 * Caches a grid cell's image and title views on its tag so recycled cells skip the lookups. The
 * activity reference is only stored.
 */
package com.torvano.benben.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class ShopSortGoodViewHolder {

    final ShopSortActivity shopSortActivity;

    public ShopSortGoodViewHolder(ShopSortActivity activity) {
        this.shopSortActivity = activity;
    }

    public ImageView iconView;
    public TextView titleView;
}
