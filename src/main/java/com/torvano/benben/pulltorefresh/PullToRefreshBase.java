package com.torvano.benben.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical LinearLayout holding a header, the refreshable view and a footer. A drag down at the
 * top (or up at the bottom) beyond the threshold starts a refresh and calls the listener; the
 * caller ends it with onRefreshComplete(). Children declared inside it in a layout go into the
 * refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * The finger's travel is divided by this before it is shown or compared with the threshold, so
	 * the indicator moves at half the finger's speed.
	 */
	private static final float FRICTION = 2f;

	private T refreshableView;
	private LinearLayout header, footer;
	private PullMode currentMode = PullMode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	/**
	 * refreshing blocks new pulls until onRefreshComplete; pulling marks a gesture taken over as a
	 * pull; ready routes later addView calls.
	 */
	private boolean refreshing, pulling, ready;
	private float downY;
	private int touchSlop, threshold;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Release needs 60 dp of indicator travel. At density 2 that is 120 px, and with FRICTION
		// the finger must move 240 px.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = createIndicator(context);
		footer = createIndicator(context);
		refreshableView = createRefreshableView(context, attrs);
		// super.addView places the wrapper's own three children directly, bypassing the routing in
		// this class's addView. The header and footer start at height 0, so they are hidden.
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Set last: children inflated from a layout are added after the constructor returns, so
		// addView now sends them into the refreshable view.
		ready = true;
	}

	/** attrs are the wrapper's own, so that list attributes (numColumns, divider...) reach the list. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the list shows its first row at the top (or is empty); a ScrollView overrides it. */
	protected boolean isReadyForPullStart() {
		// The base checks assume an AbsListView; a subclass with another kind of view must
		// override both methods.
		AbsListView list = (AbsListView) refreshableView;
		Adapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// The first row must be at position 0 and not scrolled partly above the top padding.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	/** True when the list shows its last row at the bottom (or is empty); a ScrollView overrides it. */
	protected boolean isReadyForPullEnd() {
		AbsListView list = (AbsListView) refreshableView;
		Adapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// The last adapter row must be visible and its view must end within the bottom padding.
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() >= list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	private LinearLayout createIndicator(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		layout.addView(progress);
		layout.addView(new TextView(context));
		return layout;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Before ready the call goes to the wrapper itself; after it, children go into the
		// refreshable view when that view can hold them.
		if (!ready) {
			super.addView(child, index, params);
		} else if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("The refreshable view can't hold children");
		}
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	/** The direction of the last pull (PULL_FROM_START before any). */
	public PullMode getCurrentMode() {
		return currentMode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Hides both indicators and allows the next pull; until this runs, touch handling falls
	 * through to LinearLayout.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		resetIndicators();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// During a refresh the wrapper never takes a gesture from its children.
		if (refreshing) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
			// A move is checked only until it qualifies as a pull; from then on the wrapper steals
			// the gesture and onTouchEvent receives it.
			pulling = startPull(ev.getY() - downY);
		}
		// Returning true here turns the gesture over to onTouchEvent and sends the child a cancel.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			// While refreshing, touches reach this view only when no child took them, and get
			// LinearLayout's plain handling.
			return super.onTouchEvent(ev);
		}
		// Distance is measured from the ACTION_DOWN point recorded in either handler; positive is
		// down.
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pulling) {
				pulling = startPull(dy);
			}
			if (pulling) {
				showPull(dy / FRICTION);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a lift (not a cancel), after a pull that ends in its own direction and past the
			// threshold, starts a refresh; anything else snaps the indicators back.
			boolean release = pulling && ev.getActionMasked() == MotionEvent.ACTION_UP
					&& Math.abs(dy / FRICTION) >= threshold && sameDirection(dy);
			pulling = false;
			if (release) {
				startRefresh();
			} else {
				resetIndicators();
			}
			break;
		}
		return true;
	}

	/**
	 * A downward move past the touch slop at the top starts a start pull; an upward one at the
	 * bottom starts an end pull. A move within the slop returns false and is checked again on the
	 * next move.
	 */
	private boolean startPull(float dy) {
		if (dy > touchSlop && isReadyForPullStart()) {
			currentMode = PullMode.PULL_FROM_START;
			return true;
		}
		// The mode is only written when a pull begins, so getCurrentMode keeps the last pull's
		// direction after it ends.
		if (dy < -touchSlop && isReadyForPullEnd()) {
			currentMode = PullMode.PULL_FROM_END;
			return true;
		}
		return false;
	}

	private boolean sameDirection(float dy) {
		return currentMode == PullMode.PULL_FROM_START ? dy > 0 : dy < 0;
	}

	private LinearLayout indicator() {
		return currentMode == PullMode.PULL_FROM_START ? header : footer;
	}

	private void showPull(float pull) {
		boolean start = currentMode == PullMode.PULL_FROM_START;
		// Dragging back past the starting point shows height 0 rather than a negative height.
		float distance = sameDirection(pull) ? Math.abs(pull) : 0;
		setIndicator(indicator(), (int) distance, false,
				distance >= threshold ? "松开刷新" : (start ? "下拉刷新" : "上拉加载更多"));
	}

	private void startRefresh() {
		// The indicator is held at threshold height with the spinner showing; with no listener it
		// stays that way until onRefreshComplete.
		refreshing = true;
		boolean start = currentMode == PullMode.PULL_FROM_START;
		setIndicator(indicator(), threshold, true, start ? "正在刷新..." : "正在加载...");
		// The start direction goes to onPullDownToRefresh and the end direction to
		// onPullUpToRefresh.
		if (listener != null) {
			if (start) {
				listener.onPullDownToRefresh(this);
			} else {
				listener.onPullUpToRefresh(this);
			}
		}
	}

	private void resetIndicators() {
		setIndicator(header, 0, false, "");
		setIndicator(footer, 0, false, "");
	}

	/**
	 * Child 0 of an indicator is the spinner and child 1 the label, as built by createIndicator;
	 * the height change reveals or hides it.
	 */
	private void setIndicator(LinearLayout indicator, int height, boolean progress, String text) {
		indicator.getChildAt(0).setVisibility(progress ? View.VISIBLE : View.GONE);
		((TextView) indicator.getChildAt(1)).setText(text);
		ViewGroup.LayoutParams params = indicator.getLayoutParams();
		params.height = height;
		indicator.setLayoutParams(params);
	}
}
