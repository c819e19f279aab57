/*
 * Adapter for the video picker grid. Position 0 is a fixed take-a-photo cell, and positions from 1
 * onward map to fragment.videos shifted by one. Cells keep a VideoGridViewHolder as their tag and
 * share one LayoutParams, whose height comes from setItemHeight once GridLayoutListener knows the
 * column width. Thumbnails load through the fragment's image loader.
 */
package com.torvano.benben.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.easemob.util.TextFormater;
import com.torvano.benben.R;
import com.torvano.benben.domain.VideoEntity;
import com.torvano.benben.widget.RecyclingImageView;

/**
 * 视频列表适配器
 */
class VideoGridAdapter extends BaseAdapter {
    final ImageGridFragment fragment;

    private final Context context;
    /**
     * Zero until setItemHeight runs; until then cells use a MATCH_PARENT height.
     */
    private int itemHeight = 0;
    private RelativeLayout.LayoutParams layoutParams;

    public VideoGridAdapter(ImageGridFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCount() {
        // e.g. 5 videos give 6 cells, the extra one being the photo cell at position 0.
        return fragment.videos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns null because it is the photo cell, not a video.
        return position == 0 ? null : fragment.videos.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        VideoGridViewHolder holder;
        if (convertView == null) {
            holder = new VideoGridViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_grid_video, container, false);
            holder.thumbnail = (RecyclingImageView) convertView
                    .findViewById(R.id.iv_thumbnail);
            holder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.iv_img_tag);
            holder.durationText = (TextView) convertView
                    .findViewById(R.id.tv_duration);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_size);
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.thumbnail.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (VideoGridViewHolder) convertView.getTag();
        }
        // A recycled view may still hold params for an older item height, so it is given the
        // current shared params.
        if (holder.thumbnail.getLayoutParams().height != this.itemHeight) {
            holder.thumbnail.setLayoutParams(layoutParams);
        }
        String tk = fragment.getResources().getString(R.string.Make_a_photo);
        // The photo cell hides the check icon and duration, and shows its label in sizeText.
        if (position == 0) {
            holder.checkIcon.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
            holder.sizeText.setText(tk);
            holder.thumbnail.setImageResource(R.drawable.takingpicturesicon);
        } else {
            holder.checkIcon.setVisibility(View.VISIBLE);
            VideoEntity video = fragment.videos.get(position - 1);
            holder.durationText.setVisibility(View.VISIBLE);
            holder.durationText.setText(DateUtils.toTime(video.height));
            holder.sizeText.setText(TextFormater.getDataSize(video.width));
            // The recycled thumbnail is reset to the stub before the loader is asked to display
            // this video's image.
            holder.thumbnail.setImageResource(R.drawable.ic_stub);
            fragment.imageLoader.display(video.url, holder.thumbnail);
        }
        return convertView;
    }

    public void setItemHeight(int height) {
        // A repeated call with the same height does nothing and avoids a redundant refresh.
        if (height == itemHeight) {
            return;
        }
        itemHeight = height;
        // Cells created after this get the new height, and existing cells pick it up through the
        // height check in getView once notifyDataSetChanged redraws them.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.itemHeight);
        fragment.imageLoader.setImageSize(height);
        notifyDataSetChanged();
    }
}
