/*
 * Pull refresh listener for the shop page. A pull down resets paging to page 1 and reloads the
 * notice, the shop index and page 1 of goods. A pull up loads the next page. Neither method calls
 * onRefreshComplete, so the pull view stays refreshing until that is called.
 */
package com.torvano.benben.fragment;

import android.widget.ScrollView;

import com.torvano.benben.pulltorefresh.OnRefreshListener;
import com.torvano.benben.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新整页(公告、设置、第一页商品), 上拉加载下一页推荐商品
 */
class ShopPullRefreshListener implements OnRefreshListener<ScrollView> {

	final ShopFragment fragment;

	ShopPullRefreshListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The page must be reset before loadGoodsPage, which is passed currentPage.
		fragment.currentPage = 1;
		fragment.loadSystemNotice();
		fragment.loadShopIndex();
		fragment.loadGoodsPage(fragment.currentPage);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pre-increment: with currentPage at 1, page 2 is requested and currentPage stays 2
		// whether or not that load succeeds.
		fragment.loadGoodsPage(++fragment.currentPage);
	}
}
