// Stand-in for the Alipay SDK PayTask: no Alipay here, so pay() answers "cancelled by user" (resultStatus 6001,
// not paid) unless a test has called setPaidForTest(true), then success (9000). Result string in Alipay's
// resultStatus={..};memo={..};result={..} form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paidForTest;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** For tests only: makes later pay() calls answer paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/**
	 * Answers at once and ignores showLoading, whereas Alipay's pay() blocks until paying ends.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
