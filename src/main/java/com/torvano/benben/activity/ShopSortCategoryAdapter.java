/*
 * Lists the second-level classes of one top-level class from the static
 * ShopSortActivity.classList, reading that list on every call rather than copying it. Each row
 * shows a class name and a grid of that class's third-level entries built by a fresh
 * ShopSortGoodAdapter. The activity's bindGridClick wires the grid's item clicks.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.view.GrapeGridview;

public class ShopSortCategoryAdapter extends BaseAdapter {

    final ShopSortActivity shopSortActivity;

    /**
     * Index into classList of the top-level class this list shows.
     */
    private int groupIndex;

    public ShopSortCategoryAdapter(ShopSortActivity activity, int groupIndex) {
        shopSortActivity = activity;
        this.groupIndex = groupIndex;
    }
    @Override
    public int getCount() {
        return ShopSortActivity.classList.get(groupIndex).subClasses.size();
    };

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopSortCategoryViewHolder holder = null;
        // Only a new row is inflated and has its views cached in a holder on its tag. A recycled
        // row reuses them.
        if (convertView == null) {
            convertView = View.inflate(shopSortActivity.activity,
                    R.layout.item_gridview_shop_sort, null);
            holder = new ShopSortCategoryViewHolder(shopSortActivity);
            holder.gridView = (GrapeGridview) convertView.findViewById(R.id.item_gridview);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_gridview_tv);
            convertView.setTag(holder);
        } else {
            holder = (ShopSortCategoryViewHolder) convertView.getTag();
        }
        String titleString = ShopSortActivity.classList.get(groupIndex).subClasses.get(position).className;
        holder.titleView.setText(titleString);
        // A new grid adapter is made on every bind, recycled rows included, so a reused grid
        // always shows the current position's entries.
        ShopSortGoodAdapter goodAdapter = new ShopSortGoodAdapter(shopSortActivity,
                groupIndex,position);
        holder.gridView.setAdapter(goodAdapter);
        shopSortActivity.bindGridClick(groupIndex, position, holder.gridView);
        return convertView;
    }
}
