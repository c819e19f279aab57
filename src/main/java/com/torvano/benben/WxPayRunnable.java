/*
 * Builds and sends a WeChat payment request from the values that the page passed to
 * WebPayBridge.payWX, and runs when the bridge's handler processes it. It passes appId to msgApi,
 * fills the request's fields from the stored values, logs them joined by "&&" and then hands the
 * request to msgApi.
 */
package com.torvano.benben;

import com.torvano.benben.utils.AppUtils;

class WxPayRunnable implements Runnable {
    private final WebPayBridge bridge;
    private final String appId;
    private final String prepayId;
    private final String timeStamp;
    private final String nonceStr;
    private final String packageValue;
    private final String partnerId;
    private final String sign;

    WxPayRunnable(WebPayBridge bridge, String appId, String prepayId, String timeStamp, String nonceStr, String packageValue, String partnerId, String sign) {
        this.bridge = bridge;
        this.appId = appId;
        this.prepayId = prepayId;
        this.timeStamp = timeStamp;
        this.nonceStr = nonceStr;
        this.packageValue = packageValue;
        this.partnerId = partnerId;
        this.sign = sign;
    }

    public void run() {
        com.tencent.a.b.g.a_2 msgApi = com.tencent.a.b.g.c_2.a(this.bridge.activity.getApplicationContext(), (String) null);
        // Uses the appId given by the page, not the fixed value that WebPayBridge uses for its
        // installation check.
        msgApi.a(this.appId);
        com.tencent.a.b.f.a_2 req = new com.tencent.a.b.f.a_2();
        req.c = this.appId;
        req.d = this.partnerId;
        req.e = this.prepayId;
        req.f = this.nonceStr;
        req.g = this.timeStamp;
        req.h = this.packageValue;
        req.i = this.sign;
        // The log follows the order of the assignments above, so a log line reads appId,
        // partnerId, prepayId, nonceStr, timeStamp, packageValue and sign, separated by "&&".
        AppUtils.log(new StringBuilder().append("----BenBenJsInterface3---").append(req.c).append("&&").append(req.d).append("&&").append(req.e).append("&&").append(req.f).append("&&").append(req.g).append("&&").append(req.h).append("&&").append(req.i).toString());
        msgApi.a(req);
    }
}
