/*
 * Result callback for setting push tags from the main activity. Each known code is logged with the
 * returned tags. Only the code logged as a timeout retries, by calling setPushTags again with the
 * tags captured at construction.
 */
package com.torvano.benben.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.torvano.benben.utils.AppUtils;

import java.util.Set;

class JPushTagCallback implements TagAliasCallback {

	final MainActivity activity;
	/**
	 * Raw set passed back unchanged to setPushTags on a timeout retry.
	 */
	final Set tags;

	 JPushTagCallback(MainActivity activity2, Set set) {
		 this.activity=activity2;
		tags=set;
	}

	@Override
	public void gotResult(int code, String arg1, Set<String> arg2) {
		String logs;
		switch (code) {
		case 0:
			logs = "--11--设置Jpush标签--MainActivity--jpush==setTag==result:设置成功==0==tags:" + arg2.toString();
			AppUtils.log(logs);
			break;
		case 6002:
			logs = "--11--设置Jpush标签--MainActivity--jpush==setTag==result:设置超时,建议重试==tags:" + arg2.toString();
			AppUtils.log(logs);
			// 超时后重新设置标签
			activity.setPushTags(tags);
			break;
		case 6005:
			logs = "---MainActivity--jpush==setTag==result:设置不合法==tags:" + arg2.toString();
			AppUtils.log(logs);
			break;
		case 6011:
			logs = "---MainActivity--jpush==setTag==result:短时间操作过去频繁=tags:" + arg2.toString();
			AppUtils.log(logs);
			break;
		default:
			break;
		}
	}
	
}
