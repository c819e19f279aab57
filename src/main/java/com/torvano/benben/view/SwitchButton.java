/*
 * An on/off switch drawn in code. CompoundButton keeps the checked state and flips it on click.
 * Each draw reads isChecked to choose the track colour and the thumb's side, so the picture
 * depends on that state alone.
 */
package com.torvano.benben.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off toggle drawn in code (a rounded track with a round thumb); a tap flips it and calls
 * the OnCheckedChangeListener, as any CompoundButton.
 */
public class SwitchButton extends CompoundButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		// The background and button drawable are removed so that only the track and thumb drawn in
		// onDraw show.
		setBackground(null);
		setButtonDrawable(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 50 × 30 dp unless the parent fixes or limits the size; at density 2 that is 100
		// × 60 px.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The corner radius is half the height, so the track's ends are semicircles and the thumb
		// fits their curve.
		float w = getWidth(), h = getHeight(), r = h / 2f;
		rect.set(0, 0, w, h);
		paint.setColor(isChecked() ? Color.parseColor("#4cd964") : Color.parseColor("#dddddd"));
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		// When checked, the thumb's centre sits at the right end; when unchecked, at the left. For
		// example, a 100 × 60 px view puts it at x = 70 or x = 30.
		float cx = isChecked() ? w - r : r;
		// The thumb is 2 dp smaller than the track's half height, which leaves a rim of track
		// colour around it.
		canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, paint);
	}
}
