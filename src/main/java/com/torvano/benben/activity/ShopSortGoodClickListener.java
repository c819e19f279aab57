/*
 * Opens the goods results screen for a tapped third-level class in the grid chosen by groupIndex
 * and childIndex. Instead of using intent extras, it passes the class through static fields of
 * ShopSortActivity: the class id goes into storeTitle and the class name into storeUrl.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShopSortGoodClickListener implements AdapterView.OnItemClickListener {

    final ShopSortActivity shopSortActivity;

    final int groupIndex;
    final int childIndex;

    ShopSortGoodClickListener(ShopSortActivity activity, int groupIndex, int childIndex) {
        shopSortActivity = activity;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(shopSortActivity.activity, SearchGoodShowActivity.class);
        ShopSortActivity.storeTitle = ShopSortActivity.classList.get(groupIndex).subClasses.get(childIndex).subClasses
                .get(position).classId;
        ShopSortActivity.storeUrl = ShopSortActivity.classList.get(groupIndex).subClasses.get(childIndex).subClasses
                .get(position).className;
        shopSortActivity.startActivity(intent);

    }
}
