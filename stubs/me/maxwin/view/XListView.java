// Stand-in for XListView (me.maxwin.view): a ListView with pull-to-refresh and load-more. It adds its own
// header row (position 0: pull hint and last refresh time) and a footer "load more" row; pulling the list
// down from the top calls the listener's refresh, clicking or reaching the footer calls its load-more.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** true from the start of a load-more until stopLoadMore: the loaded page is appended, not a replacement. */
	public static boolean isLoadingMore;

	private final TextView header;
	private final TextView footer;
	private IXListViewListener listener;
	private OnScrollListener userScrollListener;
	/**
	 * This is always true, because there is no setPullRefreshEnable here as XListView has, so the
	 * header always shows.
	 */
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loadingMore;
	private String refreshTime = "";
	private float downY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(pad, pad, pad, pad);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(pad, pad, pad, pad);
		footer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		updateHeader();
		updateFooter();
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		updateFooter();
	}

	public void stopRefresh() {
		refreshing = false;
		updateHeader();
	}

	public void stopLoadMore() {
		loadingMore = false;
		isLoadingMore = false;
		updateFooter();
	}

	public void setRefreshTime(String time) {
		refreshTime = time == null ? "" : time;
		updateHeader();
	}

	private void startRefresh() {
		if (refreshing || !pullRefreshEnabled) {
			return;
		}
		refreshing = true;
		isLoadingMore = false;
		updateHeader();
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (loadingMore || refreshing || !pullLoadEnabled) {
			return;
		}
		loadingMore = true;
		isLoadingMore = true;
		updateFooter();
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void updateHeader() {
		header.setVisibility(pullRefreshEnabled ? View.VISIBLE : View.GONE);
		String text = refreshing ? "正在刷新..." : "下拉刷新";
		header.setText(refreshTime.length() > 0 ? text + "\n最后更新: " + refreshTime : text);
	}

	private void updateFooter() {
		footer.setVisibility(pullLoadEnabled ? View.VISIBLE : View.GONE);
		footer.setText(loadingMore ? "正在加载..." : "查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Refresh fires only on release, after a pull longer than three times the header
			// padding. The header does not stretch with the finger as it does in XListView.
			float pulled = downY < 0 ? 0 : ev.getY() - downY;
			downY = -1;
			View first = getChildAt(0);
			if (getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0)
					&& pulled > 3 * header.getPaddingTop()) {
				startRefresh();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Reaching the footer loads more once the user stops scrolling there.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			// Load-more starts by itself at the last row here. XListView loads more only on a
			// footer click or an upward pull past the bottom.
			startLoadMore();
		}
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
