/*
 * Image carousel on ViewPager: RollHandler turns pages while autoRolling is true, and
 * RollPagerAdapter builds pages from imageUrls. Touching stops the timer, and lifting or
 * cancelling restarts it; a short, nearly still tap reports the current page to the
 * OnItemClickListener. dispatchTouchEvent decides whether the scrolling parent may take the
 * gesture, while onTouchEvent handles timing and clicks. Both record the down position in the same
 * fields.
 */
package com.torvano.duobao.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torvano.duobao.model.ProductImage;

import java.util.List;

/**
 * 商品图片轮播控件
 * 
 */
public class RollViewpager extends ViewPager {

	List<ProductImage> imageUrls;
	String goodsId;
	/**
	 * The handler holds this pager and reads its imageUrls, autoRolling flag and current item.
	 */
	Handler handler = new RollHandler(this);
	boolean autoRolling = false;
	private int downX = 0;
	private int downTime = 0;
	private int downY = 0;
	private OnItemClickListener itemClickListener;

	public RollViewpager(Context context, AttributeSet set) {
		super(context, set);
	}

	/**
	 * 轮播控件的构造器
	 * 
	 * @param context
	 * @param id
	 */
	public RollViewpager(Context context, String id) {
		super(context);
		this.goodsId = id;
		// Only this constructor starts rolling; the layout constructor waits for a startAutoRoll
		// call.
		startAutoRoll();// 开启定时器以轮播显示图片
	}

	public void setImageUrls(List<ProductImage> imageUrls) {
		this.imageUrls = imageUrls;
		setAdapter(new RollPagerAdapter(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		System.out.println("onAttachedToWindow");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		System.out.println("onDetachedFromWindow");
		autoRolling = false;
		// Pending page turns are dropped so the handler stops posting once the view leaves the
		// window.
		handler.removeMessages(0);
	}

	/**
	 * 开始自动轮播
	 */
	public void startAutoRoll() {
		autoRolling = true;
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	/**
	 * 处理ScrollView和轮播控件的左右滑动冲突
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		System.out.println("dispatchTouchEvent:" + ev.getAction());
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下，记录按下位置，获取父容器的触摸事件拦截权限
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:// 移动过程判断先移动的方向
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();
			// A move wider than it is tall counts as horizontal; the parent gets the gesture back
			// only when swiping past the first or the last page.
			if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {// 左右滑动
				if (getCurrentItem() == 0 && moveX > downX) {// 第一张往右，放弃触摸权限
					getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}

				if (getCurrentItem() == getAdapter().getCount() - 1 && downX > moveX) {// 最后一张往左，放弃触摸权限
					getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}

				getParent().requestDisallowInterceptTouchEvent(true);// 其它部分滑动，获取父容器的触摸事件拦截权限
				break;
			}
			getParent().requestDisallowInterceptTouchEvent(false);// 上下滑动，放弃触摸权限
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 轮播部分触摸时停止自动轮播，手放开重新自动轮播，以及处理点击事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下，
			downX = (int) event.getX();
			downY = (int) event.getY();
			// Milliseconds are cut to int; the difference taken at ACTION_UP still comes out right
			// because both values wrap the same way.
			downTime = (int) System.currentTimeMillis();
			autoRolling = false;
			handler.removeMessages(0);
			break;
		case MotionEvent.ACTION_UP:// 放开，判断点击并开始自动轮播

			int moveX = (int) event.getX();
			int moveY = (int) event.getY();

			int diffX = Math.abs(moveX - downX);
			int diffY = Math.abs(moveY - downY);

			int upTime = (int) System.currentTimeMillis();
			int diffTime = upTime - downTime;
			// A click needs less than 500 ms and less than 5 pixels of travel on each axis.
			if (diffTime < 500 && diffX < 5 && diffY < 5) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(getCurrentItem());// 位置一一对应
				}
			}
			startAutoRoll();
			break;
		case MotionEvent.ACTION_CANCEL:// 取消，开始自动轮播
			startAutoRoll();
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

}
