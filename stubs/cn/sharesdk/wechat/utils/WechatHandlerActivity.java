// Stand-in for ShareSDK's WechatHandlerActivity: the activity WeChat opens with a message; subclasses
// override the two callbacks. No WeChat exists here, so nothing calls them by itself.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
