// Stand-in for CycleViewPager (cn.androiddevelop.cycleviewpager.lib), a banner android.app.Fragment: pages the
// given ImageViews in a ViewPager with dot indicators, optionally endless (the views then carry one padding copy
// at each end: last, all..., first) and auto-scrolling; a click reports (info, pager position, view).
package cn.androiddevelop.cycleviewpager.lib;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvano.benben.domain.ADInfo;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPager extends Fragment {
	private final List<ImageView> views = new ArrayList<ImageView>();
	private final List<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageCycleViewListener listener;
	private boolean cycle;
	private boolean wheel;
	private int time = 5000;
	private boolean indicatorCenter;
	private ViewPager pager;
	private LinearLayout indicator;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable wheelTask = new Runnable() {
		public void run() {
			if (pager != null && wheel && views.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size(), true);
			}
			scheduleWheel();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		pager = new ViewPager(getActivity());
		pager.setId(View.generateViewId());
		root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(getActivity());
		int pad = dp(8);
		indicator.setPadding(pad, pad, pad, pad);
		root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | (indicatorCenter ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT)));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int n = views.size();
				if (cycle && n > 2 && (position == 0 || position == n - 1)) {
					// a padding copy: jump to the real page it shows
					pager.setCurrentItem(position == 0 ? n - 2 : 1, false);
					return;
				}
				updateDots(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					scheduleWheel(); // the user is paging: restart the auto-scroll wait
				}
			}
		});
		bind();
		return root;
	}

	@Override
	public void onDestroyView() {
		handler.removeCallbacks(wheelTask);
		pager = null;
		indicator = null;
		super.onDestroyView();
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public boolean isCycle() {
		return cycle;
	}

	/** The page views (with the two padding copies when cycling), one info per banner, the click listener. */
	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		this.views.clear();
		this.views.addAll(views);
		this.infos.clear();
		this.infos.addAll(list);
		this.listener = listener;
		bind();
	}

	/** Auto-scroll on or off. */
	public void setWheel(boolean wheel) {
		this.wheel = wheel;
		scheduleWheel();
	}

	/** Auto-scroll interval in ms. */
	public void setTime(int time) {
		this.time = time;
		scheduleWheel();
	}

	public void setIndicatorCenter() {
		indicatorCenter = true;
		if (indicator != null) {
			((FrameLayout.LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			indicator.requestLayout();
		}
	}

	private void bind() {
		if (pager == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			views.get(i).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int index = dataIndex(position);
					if (listener != null && index >= 0) {
						listener.onImageClick(infos.get(index), position, v);
					}
				}
			});
		}
		pager.setAdapter(new ViewsAdapter());
		indicator.removeAllViews();
		int dots = cycle && views.size() > 2 ? views.size() - 2 : views.size();
		for (int i = 0; i < dots && dots > 1; i++) {
			View dot = new View(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
			lp.leftMargin = dp(3);
			lp.rightMargin = dp(3);
			indicator.addView(dot, lp);
		}
		int start = cycle && views.size() > 2 ? 1 : 0;
		pager.setCurrentItem(start, false);
		updateDots(start);
		scheduleWheel();
	}

	/** The info index shown by a pager position, or -1. */
	private int dataIndex(int position) {
		int n = infos.size();
		if (n == 0) {
			return -1;
		}
		int index = cycle && views.size() > 2 ? position - 1 : position;
		return ((index % n) + n) % n;
	}

	private void updateDots(int position) {
		if (indicator == null) {
			return;
		}
		int selected = cycle && views.size() > 2 ? position - 1 : position;
		for (int i = 0; i < indicator.getChildCount(); i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
			indicator.getChildAt(i).setBackground(d);
		}
	}

	private void scheduleWheel() {
		handler.removeCallbacks(wheelTask);
		if (wheel && pager != null && views.size() > 1) {
			handler.postDelayed(wheelTask, time);
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class ViewsAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = views.get(position);
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
