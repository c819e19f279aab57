package com.torvano.benben.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvano.benben.R;

/**
 * Lists top-level class names from the static classList as plain gray text, and shows no rows
 * while the list is null.
 */
public class ShopSortTitleAdapter extends BaseAdapter {

    final ShopSortActivity shopSortActivity;

    public ShopSortTitleAdapter(ShopSortActivity activity) {
        shopSortActivity = activity;
    }

    @Override
    public int getCount() {
        return ShopSortActivity.classList == null ? 0 : ShopSortActivity.classList.size();
    }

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
        // A new TextView is built on every call and convertView is never reused, so rows need no
        // holder and no layout file.
        TextView textView = new TextView(shopSortActivity.activity);
        textView.setText(ShopSortActivity.classList.get(position).className);
        textView.setTextColor(shopSortActivity.getResources().getColor(R.color.gray4));
        return textView;
    }
}
