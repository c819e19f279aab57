// Stand-in for ShareSDK's ShareSDK entry point: there is no share service to initialise.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Empty here, whereas ShareSDK's initSDK sets up the SDK.
	 */
	public static void initSDK(Context context) {
	}
}
