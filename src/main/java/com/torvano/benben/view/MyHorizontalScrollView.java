/*
 * Shows an ImageListAdapter's items as one fixed horizontal row. setAdapter builds every item view
 * at once into a single inner LinearLayout, with no recycling. Each view's click is passed, with
 * its position, to whatever listener is set at the moment of the tap.
 */
package com.torvano.benben.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.torvano.benben.adapter.ImageListAdapter;

/**
 * A HorizontalScrollView that lays out one view per adapter item in a row and reports item taps.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	/** Told which item of the row was tapped. */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private LinearLayout container;
	private OnItemClickListener listener;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
	}

	/** Replaces the row with one view per item of the adapter. */
	public void setAdapter(ImageListAdapter adapter) {
		// Clears the previous row, so calling setAdapter again replaces the items instead of
		// appending to them.
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The convertView is null, so every item gets a fresh view and a long adapter builds
			// all its views up front.
			View view = adapter.getView(i, null, container);
			// Copied into a final local so that each click handler keeps its own index.
			final int position = i;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so one set after setAdapter still
					// receives taps. With no listener set, taps are ignored.
					if (listener != null) {
						listener.onItemClick(v, position);
					}
				}
			});
			container.addView(view);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
