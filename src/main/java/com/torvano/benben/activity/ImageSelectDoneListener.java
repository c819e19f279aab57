/*
 * Done-button listener that copies the adapter's selected images into the shared
 * ImageCache.selectedList, capped at nine entries in total. It may first open PublishedActivity,
 * and it then closes the picker.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.utils.ImageCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 完成关闭图片选择器
 */
class ImageSelectDoneListener implements View.OnClickListener{
    final ImageActivity activity;
    ImageSelectDoneListener(ImageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Collection images = activity.gridAdapter.selections.values();
        List list = new ArrayList();
        for (Object image : images) {
            list.add(image);
        }
        // openPublishedOnDone works as a one-shot flag: it is cleared after PublishedActivity
        // starts, so later Done clicks don't open it again.
        if(ImageCache.openPublishedOnDone){
            Intent intent = new Intent(activity, PublishedActivity.class);
            activity.startActivity(intent);
            ImageCache.openPublishedOnDone = false;
        }
        for (int i = 0; i < list.size(); i++) {
            // Images past the ninth are dropped without notice, e.g. with 7 already cached and 4
            // selected, only the first 2 in the map's iteration order are added.
            if(ImageCache.selectedList.size() < 9){
                ((List) ImageCache.selectedList).add(list.get(i));
            }
        }
        activity.finish();
    }
}
