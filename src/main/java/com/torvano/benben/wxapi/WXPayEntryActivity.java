/*
 * Receives WeChat payment callbacks. onCreate builds the API object and passes the starting intent
 * to it, and onNewIntent does the same for later intents while the activity is reused. The SDK
 * then calls onResp, which logs the code and, for pay responses, shows a dialog whose confirm
 * button PayResultClickListener handles. Requests are ignored.
 */
package com.torvano.benben.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		
    	// The API must exist before handleIntent, and onNewIntent relies on this field being set
    	// here.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replacing the stored intent keeps getIntent current after the activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		AppUtils.log("微信支付结果:" + resp.errCode + ":" + resp.errStr);

		// 5: WeChat pay command
		if (resp.getType() == 5) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			// Only errCode 0 counts as success; the listener applies the same test when deciding
			// what to notify.
			builder.setMessage("微信支付结果：" + (resp.errCode == 0 ? "支付成功" : "支付失败"));
			builder.setPositiveButton("确定", new PayResultClickListener(this, resp));
			builder.show();
		}
	}

}
