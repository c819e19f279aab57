/*
 * A popup window sized to its own content: the layout resource is inflated, measured without size
 * limits, and the measured width and height become the window size. It is focusable, accepts
 * outside touches and gets a transparent background.
 */
package com.torvano.benben.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class MeasuredPopupWindow extends PopupWindow {
	private View popupView;

	public MeasuredPopupWindow(Context context, int resource) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A null parent means no container constrains the root while it is measured.
		popupView = inflater.inflate(resource, null);
		
        measureView(popupView);

        
		setContentView(popupView);
		// These reads depend on measureView having run; before any measure pass both sizes are 0.
		setHeight(popupView.getMeasuredHeight());
		setWidth(popupView.getMeasuredWidth());
		
		setOutsideTouchable(true);
		setFocusable(true);
		// Color 0 gives a fully transparent background drawable.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public View getPopupView() {
		return popupView;
	}

	/**
     * 以不限定的宽高测量本View
     */
    private void measureView(View v) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
        		View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
        		View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
    }
}
