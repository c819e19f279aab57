// Stand-in for the WeChat SDK WXAPIFactory (billing): there is no WeChat app, so isWXAppInstalled() is false and
// a pay request is answered "cancelled" (errCode -2), unless a test has set the app installed / the payment paid
// (errCode 0). The answer comes the way WeChat sends it: <package>.wxapi.WXPayEntryActivity is started and its
// handleIntent call reports the PayResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static final String EXTRA_TYPE = "_wxapi_command_type";
	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
	private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

	private static volatile boolean installedForTest;
	private static volatile boolean paidForTest;
	private static volatile BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context, appId);
	}

	/** For tests only: whether the WeChat app counts as installed. */
	public static void setWXAppInstalledForTest(boolean installed) {
		installedForTest = installed;
	}

	/** For tests only: makes later pay requests answer paid (errCode 0). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/** The last request sent to "WeChat", or null. */
	public static BaseReq lastSentReq() {
		return lastReq;
	}

	private static final class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return installedForTest;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			// Gives the same flag as isWXAppInstalled, whereas the SDK checks the API level WeChat
			// supports.
			return installedForTest;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// Only a missing app or a null request gives false. The SDK also rejects a request
			// whose checkArgs fails, which is sent here.
			if (!installedForTest || req == null) {
				return false;
			}
			lastReq = req;
			if (req instanceof PayReq) {
				boolean paid = paidForTest;
				Intent intent = new Intent();
				intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(EXTRA_TYPE, req.getType());
				intent.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL);
				intent.putExtra(EXTRA_ERR_STR, paid ? "" : "用户取消");
				intent.putExtra(EXTRA_TRANSACTION, req.transaction);
				context.startActivity(intent);
			}
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			// Only pay answers are read. The SDK also hands other responses and incoming requests
			// to the handler.
			if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_USER_CANCEL);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
