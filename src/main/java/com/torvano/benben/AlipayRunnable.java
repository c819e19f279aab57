/*
 * Runs an Alipay payment on a worker thread and posts the raw result string to a handler under a
 * caller-chosen what code. The public constructor takes a ready pay string. The package-private
 * one builds the order from web-supplied fields and signs it with an RSA private key, always using
 * what 1 with the bridge's activity and handler. If signing fails, signOrder returns null; run
 * then skips PayTask and posts null, so the receiving handler must accept a null obj.
 */
package com.torvano.benben;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.torvano.benben.utils.AppUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付宝支付: PayTask.pay会阻塞, 在子线程运行; 结果串以what交给handler(签名失败时为null).
 * 网页支付(WebPayBridge.payAlipay)先用网页给的字段生成订单并用RSA私钥签名.
 */
public class AlipayRunnable implements Runnable {

	private final Activity activity;
	private final Handler handler;
	private final int what;
	private final String payInfo;

	public AlipayRunnable(Activity activity, Handler handler, int what, String payInfo) {
		this.activity = activity;
		this.handler = handler;
		this.what = what;
		this.payInfo = payInfo;
	}

	AlipayRunnable(WebPayBridge bridge, String itBPay, String sellerId, String subject, String orderNo, String rsaPrivateKey,
			String notifyUrl, String showUrl, String partner, String serviceType, String body, String returnUrl, String totalFee) {
		// Signing happens here in the constructor, on whatever thread builds the runnable, not
		// later in run().
		this(bridge.activity, bridge.handler, 1, signOrder(rsaPrivateKey, partner, sellerId, orderNo, subject, body, totalFee,
				notifyUrl, serviceType, itBPay, returnUrl, showUrl));
	}

	private static String signOrder(String rsaPrivateKey, String partner, String sellerId, String orderNo, String subject,
			String body, String totalFee, String notifyUrl, String serviceType, String itBPay, String returnUrl, String showUrl) {
		// LinkedHashMap keeps the fields in insertion order for the map handed to JSONObject. The
		// signature covers the string built from it, so changing the fields or their values
		// changes what is signed.
		Map<String, String> order = new LinkedHashMap<String, String>();
		order.put("partner", partner);
		order.put("seller_id", sellerId);
		order.put("out_trade_no", orderNo);
		order.put("subject", subject);
		order.put("body", body);
		order.put("total_fee", totalFee);
		order.put("notify_url", notifyUrl);
		order.put("service", serviceType);
		order.put("payment_type", "1");
		order.put("_input_charset", "utf-8");
		order.put("it_b_pay", itBPay);
		order.put("return_url", returnUrl);
		order.put("show_url", showUrl);
		String orderInfo = AppUtils.buildPayInfo(new JSONObject(order));
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			// The key string must be Base64 of PKCS#8 bytes. Malformed Base64 throws
			// IllegalArgumentException, which is caught below together with the security errors.
			signature.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaPrivateKey, Base64.DEFAULT))));
			signature.update(orderInfo.getBytes(StandardCharsets.UTF_8));
			// The raw signature is Base64-encoded without line breaks and then URL-encoded before
			// being quoted into the pay string.
			String sign = AppUtils.urlEncode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
			return orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			AppUtils.log("支付宝订单签名失败: " + e);
			return null;
		}
	}

	@Override
	public void run() {
		// pay blocks until the payment flow returns, which is why this runs off the main thread.
		String result = payInfo == null ? null : new PayTask(activity).pay(payInfo, true);
		handler.obtainMessage(what, result).sendToTarget();
	}
}
