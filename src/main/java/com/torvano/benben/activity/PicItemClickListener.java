/*
 * Item click handler for the picture list. It opens ImageActivity for the tapped entry, then
 * closes this screen.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PicItemClickListener implements AdapterView.OnItemClickListener {
    final TestPicActivity activity;

    PicItemClickListener(TestPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ImageActivity.class);
        // The list position indexes the activity's pictureList directly. That entry's imageList is
        // passed as a Serializable extra under the key "imagelist".
        intent.putExtra("imagelist", (Serializable) activity.pictureList.get(position).imageList);
        activity.startActivity(intent);
        activity.finish();
    }
}
