/*
 * Feeds one grid with the third-level classes under classList[groupIndex].subClasses[childIndex],
 * read live from the static list on each call. Each cell shows the class name and an image that
 * Universal Image Loader loads asynchronously from a URL built from the class id.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.R;

public class ShopSortGoodAdapter extends BaseAdapter {

    final ShopSortActivity shopSortActivity;

    private int groupIndex;
    /**
     * Selects the second-level class within the group chosen by groupIndex. Both indexes are fixed
     * at construction.
     */
    private int childIndex;

    public ShopSortGoodAdapter(ShopSortActivity activity, int groupIndex, int childIndex) {
        shopSortActivity = activity;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }
    @Override
    public int getCount() {
        return ShopSortActivity.classList.get(groupIndex).subClasses.get(childIndex).subClasses.size();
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
        ShopSortGoodViewHolder holder = null;
        if (convertView == null) {
            // Cells are inflated with BaseActivity.currentActivity as context rather than the
            // owning activity. Their views are cached in a holder on the tag for reuse.
            convertView = View.inflate(BaseActivity.currentActivity, R.layout.item_grid_category_good,
                    null);
            holder = new ShopSortGoodViewHolder(shopSortActivity);
            holder.iconView = (ImageView) convertView.findViewById(R.id.grid_item_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_bottom_tv);
            convertView.setTag(holder);
        } else {
            holder = (ShopSortGoodViewHolder) convertView.getTag();
        }
        holder.titleView.setText(
                ShopSortActivity.classList.get(groupIndex).subClasses.get(childIndex).subClasses.get(position).className);
        // The image file is named after the class id
        String imgStr = "http://www.mall.example/data/upload/goodsclassifyimage/" + ShopSortActivity.classList.get(groupIndex).subClasses.get(childIndex).subClasses.get(position).classId + ".jpg";
        ImageLoader.getInstance().displayImage(imgStr, holder.iconView);
        return convertView;
    }
}
