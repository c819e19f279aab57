/*
 * Holds the grid and title views of one category row so a recycled row skips the findViewById
 * lookups. The activity reference is only stored.
 */
package com.torvano.benben.activity;

import android.widget.TextView;

import com.torvano.benben.view.GrapeGridview;

public class ShopSortCategoryViewHolder {

    final ShopSortActivity shopSortActivity;

    public ShopSortCategoryViewHolder(ShopSortActivity activity) {
        this.shopSortActivity = activity;
    }

    public GrapeGridview gridView;
    public TextView titleView;
}
