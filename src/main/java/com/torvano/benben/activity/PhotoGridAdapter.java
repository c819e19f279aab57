/*
 * Feeds the publish screen's grid from the shared ImageCache.bitmaps list. update hands decoding
 * to ImageLoadRunnable on a new thread; it posts message 1 to the main-thread handler, which
 * redraws the grid. Cells past the bitmaps show the add picture icon.
 */
package com.torvano.benben.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvano.benben.R;
import com.torvano.benben.utils.ImageCache;

/**
 * The publish screen's photo grid: ImageCache.bitmaps, then a "+" cell while fewer than 9.
 */
public class PhotoGridAdapter extends BaseAdapter {
	final PublishedActivity activity;
	final LayoutInflater inflater;

	/** Message 1 from ImageLoadRunnable: a photo was decoded, redraw. */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Other message codes are ignored.
			if (msg.what == 1) {
				notifyDataSetChanged();
			}
		}
	};

	public PhotoGridAdapter(PublishedActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/** Decodes the paths not yet decoded, off the main thread. */
	public void update() {
		// Each call starts its own thread, so calls in quick succession run their runnables
		// concurrently.
		new Thread(new ImageLoadRunnable(this)).start();
	}

	@Override
	public int getCount() {
		int size = ImageCache.bitmaps.size();
		// Example: 3 photos give 4 cells, the last being the add cell; 9 or more give exactly 9
		// with no add cell.
		return size >= 9 ? 9 : size + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item, so it maps to null.
		return position < ImageCache.bitmaps.size() ? ImageCache.bitmaps.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new ImageViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		// Recycled views need both branches to set an image; otherwise a reused cell would keep
		// its old photo.
		if (position < ImageCache.bitmaps.size()) {
			holder.imageView.setImageBitmap(ImageCache.bitmaps.get(position));
		} else {
			holder.imageView.setImageResource(R.drawable.icon_addpic_unfocused);
		}
		return convertView;
	}
}
