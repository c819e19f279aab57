/*
 * Calls WXEntryActivity's two WeChat callbacks directly: a request message must launch
 * SplashActivity, and a shown message whose mediaObject is a WXAppExtendObject must toast its
 * extInfo.
 */
package com.torvano.benben.pay;

import android.content.Intent;

import com.torvano.benben.activity.SplashActivity;
import com.torvano.benben.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;

/** WeChat's message callbacks (through ShareSDK's handler activity). */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

	@Test
	public void messageFromWeChat_opensTheAppAndShowsItsExtInfo() throws Exception {
		// patience is a static TestBackend field, so this value stays for later waits in the same
		// JVM unless something resets it.
		patience = 5000;
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		entry.onGetMessageFromWXReq(new WXMediaMessage());
		Intent launch = started(entry);
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		WXMediaMessage msg = new WXMediaMessage();
		WXAppExtendObject extend = new WXAppExtendObject();
		extend.extInfo = "订单O1";
		msg.mediaObject = extend;
		// The text to show travels in the WXAppExtendObject set as mediaObject, not in the message
		// itself.
		entry.onShowMessageFromWXReq(msg);
		untilToast("订单O1");
	}
}
