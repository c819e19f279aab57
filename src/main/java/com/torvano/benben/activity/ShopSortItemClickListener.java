/*
 * Jumps to a top-level class. A tap calls showPager and then moves the pager to the same position,
 * which lines up because the title list and the pager both index classList.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.widget.AdapterView;

class ShopSortItemClickListener implements AdapterView.OnItemClickListener {

    final ShopSortActivity shopSortActivity;

    ShopSortItemClickListener(ShopSortActivity activity) {
        shopSortActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        shopSortActivity.showPager();
        shopSortActivity.viewPager.setCurrentItem(position);
    }
}
