package com.torvano.duobao.fragment;

import com.torvano.benben.utils.AppUtils;

class DuoBaoDedupRunnable implements Runnable {
	
	final DuoBaoDedupThread task;
	
	DuoBaoDedupRunnable(DuoBaoDedupThread task){
		this.task = task;
	}
	
	@Override
	public void run() {
		AppUtils.log("----夺宝商品==源数据去掉重复----"+task.list);
		// Runs on the UI thread after dedup; the notify is skipped if no grid adapter exists yet.
		task.shown.clear();
		task.shown.addAll(task.list);
		if(task.fragment.gridAdapter != null){
			task.fragment.gridAdapter.notifyDataSetChanged();
		}
	}

	
}
