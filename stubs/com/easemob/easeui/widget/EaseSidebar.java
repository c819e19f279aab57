package com.easemob.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.easemob.easeui.domain.EaseUser;

/** Stand-in for EaseUI 2.x EaseSidebar: an A-Z# index strip; touching a letter scrolls the list to its first contact. */
public class EaseSidebar extends View {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;

	public EaseSidebar(Context context) {
		this(context, null);
	}

	public EaseSidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight() / (float) LETTERS.length();
		paint.setTextSize(h * 0.8f);
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, h * (i + 1) - h * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// EaseUI's sidebar also shows the touched letter in a floating header and highlights its
		// background until the finger lifts; this stub only scrolls.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			int i = (int) (event.getY() / getHeight() * LETTERS.length());
			select(String.valueOf(LETTERS.charAt(Math.max(0, Math.min(i, LETTERS.length() - 1)))));
		}
		return true;
	}

	private void select(String letter) {
		ListAdapter adapter = listView == null ? null : listView.getAdapter();
		for (int p = 0; adapter != null && p < adapter.getCount(); p++) {
			Object item = adapter.getItem(p);
			if (item instanceof EaseUser && letter.equals(((EaseUser) item).getInitialLetter())) {
				listView.setSelection(p);
				return;
			}
		}
	}
}
