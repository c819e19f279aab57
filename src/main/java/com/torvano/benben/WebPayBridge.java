/*
 * Object exposed to page JavaScript through @JavascriptInterface methods. These run off the UI
 * thread and hand the work on: WeChat payment goes through handler, back navigation and store chat
 * go through runOnUiThread, and Alipay runs on a new thread. The runnables read activity, handler
 * and webView from this object, so the bridge must be built with the constructor that sets what
 * the page's calls need.
 */
package com.torvano.benben;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torvano.benben.utils.AppUtils;

public class WebPayBridge {

    Activity activity;
    Handler handler;
    WebView webView;

    /**
     * Leaves all fields null, so none of the JavaScript methods can be used on an object built
     * this way.
     */
    public WebPayBridge() {

    }

    /**
     * Without a WebView, onBack always finishes the activity.
     */
    public WebPayBridge(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    public WebPayBridge(Activity activity, Handler handler, WebView webView) {
        this.activity = activity;
        this.handler = handler;
        this.webView = webView;
    }

    @JavascriptInterface
    public void payWX(String appId, String nonceStr, String partnerId, String prepayId, String timeStamp, String packageValue, String sign) {
        if (isWXAppInstalledAndSupported()) {
            // WxPayRunnable takes its arguments in a different order from this method (appId,
            // prepayId, timeStamp, nonceStr, packageValue, partnerId, sign) and matches them by
            // position.
            handler.post(new WxPayRunnable(this, appId, prepayId, timeStamp, nonceStr, packageValue, partnerId, sign));
        } else {
            AppUtils.showToast(activity, "请先安装微信客户端");
        }
    }

    @JavascriptInterface
    public void payAlipay(String partner, String itBPay, String body, String totalFee, String returnUrl, String showUrl, String subject, String orderNo, String serviceType, String sellerId, String notifyUrl, String rsaPrivateKey) {

        AlipayRunnable alipayRunnable = new AlipayRunnable(this, itBPay, sellerId, subject, orderNo, rsaPrivateKey, notifyUrl, showUrl, partner, serviceType, body, returnUrl, totalFee);

        // Started on its own thread rather than posted to handler, so it runs off the UI thread.
        new Thread(alipayRunnable).start();

        Log.d("---------------", "支付了.....");
    }

    // 检查微信客户端是否已安装且受支持
    private boolean isWXAppInstalledAndSupported() {
        com.tencent.a.b.g.a_2 msgApi = com.tencent.a.b.g.c_2.a(activity, null);
        msgApi.a("WX_APP_ID_PLACEHOLDER");
        // True only when both msgApi checks pass; if the first returns false, the second is not
        // called.
        boolean sIsWXAppInstalledAndSupported = msgApi.a() && msgApi.b();

        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 网页可后退时后退，否则关闭当前页面
     */
    @JavascriptInterface
    public void onBack() {
        activity.runOnUiThread(new WebBackRunnable(this));
    }

    /**
     * 联系商家
     */
    @JavascriptInterface
    public void user_service(String storeMemberName, String storeId) {
        // Moves the store check to the UI thread, where ChatStoreCheckRunnable may show a toast.
        activity.runOnUiThread(new ChatStoreCheckRunnable(this, storeMemberName, storeId));
    }
}
