// Stand-in for the obfuscated WeChat SDK class com.tencent.a.b.f.a_2 = PayReq (modelpay). Its fields c..i are
// PayReq's in declaration order: c appId, d partnerId, e prepayId, f nonceStr, g timeStamp, h packageValue, i sign.
package com.tencent.a.b.f;

import com.tencent.mm.sdk.modelpay.PayReq;

public class a_2 {
	public String c;
	public String d;
	public String e;
	public String f;
	public String g;
	public String h;
	public String i;

	/** The same request as a PayReq. */
	public PayReq toPayReq() {
		PayReq req = new PayReq();
		req.appId = c;
		req.partnerId = d;
		req.prepayId = e;
		req.nonceStr = f;
		req.timeStamp = g;
		req.packageValue = h;
		req.sign = i;
		return req;
	}
}
