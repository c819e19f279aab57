/*
 * Gives the shop sort pager one page per top-level class in the static classList, and zero pages
 * while that list is null. Each page is a freshly inflated list backed by a
 * ShopSortCategoryAdapter for its position. Page titles come from the class names.
 */
package com.torvano.benben.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torvano.benben.R;

class ShopSortPagerAdapter extends PagerAdapter {

    final ShopSortActivity shopSortActivity;

    ShopSortPagerAdapter(ShopSortActivity activity) {
        this.shopSortActivity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are the inflated views themselves, so removing the object removes the page, which
        // matches the identity test in isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return ShopSortActivity.classList == null ? 0 : ShopSortActivity.classList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(shopSortActivity.activity, R.layout.item_shop_sort, null);
        // Each page built overwrites categoryList, so the field refers to the page the pager
        // instantiated last, which may be a neighbour of the visible page.
        shopSortActivity.categoryList = (ListView) view.findViewById(R.id.category_listView);
        ShopSortCategoryAdapter adapter = new ShopSortCategoryAdapter(shopSortActivity,
                position);
        shopSortActivity.categoryList.setAdapter(adapter);
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ShopSortActivity.classList.get(position).className;
    }
}
