/*
 * Advances the carousel one page every 2000 ms while autoRolling is set and images exist, wrapping
 * by modulo: with three images, page 2 moves to page 0.
 */
package com.torvano.duobao.adapter;

import android.os.Handler;
import android.os.Message;

class RollHandler extends Handler {
	final RollViewpager pager;

	RollHandler(RollViewpager rollViewpager) {
		pager = rollViewpager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (pager.autoRolling && pager.imageUrls != null && pager.imageUrls.size() != 0) {// 正在滚动
				int currentItem = (pager.getCurrentItem() + 1) % pager.imageUrls.size();
				pager.setCurrentItem(currentItem);
				pager.handler.sendEmptyMessageDelayed(0, 2000);
			}
			break;

		default:
			break;
		}
	}

}
