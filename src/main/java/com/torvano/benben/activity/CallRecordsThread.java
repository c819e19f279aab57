/*
 * Background thread that clears the application cache if one exists, then loads call records
 * through CallRecordUtils for the main activity, off the UI thread.
 */
package com.torvano.benben.activity;

import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.CallRecordUtils;

class CallRecordsThread extends Thread {

	final MainActivity activity;
	CallRecordsThread(MainActivity mainActivity) {
		this.activity=mainActivity;
	}

	@Override
	public void run() {
		if(BenBenApplication.getInstance().getCache()!=null){
			BenBenApplication.getInstance().clearCache();
		}
		//后台获取通话记录
		AppUtils.log("--11==MainActivity==getCallRecords=");
		CallRecordUtils.loadCallRecords(activity);
	}
	
}
