/*
 * Zoom and pan for an ImageView through its image matrix. The matrix shown is baseMatrix, which
 * fits the drawable into the padded view, followed by suppMatrix, which holds the user's scale and
 * translation. Touch events go to a ScaleGestureDetector for pinches and a GestureDetector for
 * drags and taps. Each change to suppMatrix passes through keepInBounds, which corrects the
 * position and then applies the combined matrix. The global layout listener calls update()
 * whenever the drawable or view size differs from the last fit.
 */
package com.torvano.benben.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch or double tap to zoom (1x to 3x), drag to pan, single tap
 * reported to an OnViewTapListener. The image is fitted to the view through its image matrix;
 * call update() after the drawable changes (it is also refitted on layout).
 */
public class PhotoAttacher extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener,
		ScaleGestureDetector.OnScaleGestureListener, ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * The upper bound for suppMatrix's scale; the lower bound of 1 is the fitted size.
	 */
	static final float MAX_SCALE = 3f;

	final ImageView imageView;
	final GestureDetector gestureDetector;
	final ScaleGestureDetector scaleDetector;
	/** Fits the drawable into the view; suppMatrix holds the user's zoom and pan on top. */
	final Matrix baseMatrix = new Matrix();
	/**
	 * Only scale and translation are posted to suppMatrix, so its MSCALE_X entry is the zoom
	 * relative to the fit.
	 */
	final Matrix suppMatrix = new Matrix();
	/**
	 * Reused by applyMatrix to hold baseMatrix followed by suppMatrix.
	 */
	final Matrix drawMatrix = new Matrix();
	OnViewTapListener tapListener;
	/**
	 * The drawable and full view size of the last fit, which onGlobalLayout compares against to
	 * decide whether to refit.
	 */
	Drawable fittedDrawable;
	int fittedWidth, fittedHeight;

	public PhotoAttacher(ImageView imageView) {
		this.imageView = imageView;
		gestureDetector = new GestureDetector(imageView.getContext(), this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		// Before layout the view has no size, so baseMatrix stays identity until onGlobalLayout
		// sees the real size and refits.
		update();
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		tapListener = listener;
	}

	public void setOnTapListener(OnViewTapListener listener) { setOnViewTapListener(listener); }

	/** Refits the current drawable to the view and resets the zoom. */
	public void update() {
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		Drawable drawable = imageView.getDrawable();
		// The fit target is the view's content area inside its padding.
		int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		fittedDrawable = drawable;
		// The stored size is the full view size, because onGlobalLayout compares it with getWidth
		// and getHeight.
		fittedWidth = imageView.getWidth();
		fittedHeight = imageView.getHeight();
		baseMatrix.reset();
		// Without a drawable with an intrinsic size, or a non-empty view, baseMatrix stays
		// identity.
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
				&& width > 0 && height > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
		}
		// Resetting suppMatrix drops any zoom and pan, so every refit starts at 1x.
		suppMatrix.reset();
		applyMatrix();
	}

	float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		// With only uniform scaling posted, the X scale entry is the current zoom; for example 2
		// after one double tap.
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void onGlobalLayout() {
		// A layout pass that changes neither the drawable nor the size leaves the user's zoom
		// alone.
		if (imageView.getDrawable() != fittedDrawable
				|| imageView.getWidth() != fittedWidth || imageView.getHeight() != fittedHeight) {
			update();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With no drawable the touch is left to the view and its parents.
		if (imageView.getDrawable() == null) {
			return false;
		}
		ViewParent parent = v.getParent();
		if (parent != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// While zoomed the drag pans the image instead of paging a parent ViewPager.
			parent.requestDisallowInterceptTouchEvent(getScale() > 1.01f);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Every event is consumed, so both detectors see the complete gesture.
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (tapListener != null) {
			tapListener.onViewTap(imageView, e.getX(), e.getY());
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Above 1x a double tap resets to the fitted view; otherwise it zooms 2x about the tap
		// point.
		if (getScale() > 1.01f) {
			suppMatrix.reset();
		} else {
			suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
		}
		keepInBounds();
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// While a pinch is in progress, drag movement is ignored so the two gestures do not fight
		// over the matrix.
		if (scaleDetector.isInProgress()) {
			return false;
		}
		// The detector reports distance as previous minus current position, so it is negated to
		// move the image with the finger.
		suppMatrix.postTranslate(-distanceX, -distanceY);
		keepInBounds();
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		float factor = detector.getScaleFactor();
		// The factor is clamped so the result stays between 1x and MAX_SCALE. Example: at 2.5x a
		// factor of 1.5 would give 3.75, so it becomes 3 / 2.5 = 1.2.
		if (scale * factor < 1f) {
			factor = 1f / scale;
		} else if (scale * factor > MAX_SCALE) {
			factor = MAX_SCALE / scale;
		}
		suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		keepInBounds();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/** Centers the image where it is smaller than the view, otherwise keeps its edges outside the view. */
	void keepInBounds() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return;
		}
		// The image's on-screen bounds come from mapping its intrinsic rectangle through the same
		// combined matrix that applyMatrix shows.
		Matrix matrix = new Matrix(baseMatrix);
		matrix.postConcat(suppMatrix);
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		// The correction is posted after the zoom or pan, so it stays part of suppMatrix and holds
		// until the next reset.
		suppMatrix.postTranslate(correction(rect.left, rect.right, viewWidth),
				correction(rect.top, rect.bottom, viewHeight));
		applyMatrix();
	}

	/**
	 * Returns the shift along one axis. A side that fits is centered: size 200 in a 400 view at
	 * start 50 gives 100 - 50 = 50. A larger side loses any gap: start 20 gives -20, and start
	 * -500 with end 300 gives 400 - 300 = 100.
	 */
	static float correction(float start, float end, float viewSize) {
		float size = end - start;
		if (size <= viewSize) {
			return (viewSize - size) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < viewSize ? viewSize - end : 0;
	}

	void applyMatrix() {
		// Recomputes baseMatrix followed by suppMatrix each time, so a refit of the base keeps the
		// user's changes on top.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}
}
