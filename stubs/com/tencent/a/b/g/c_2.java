// Stand-in for the obfuscated WeChat SDK class com.tencent.a.b.g.c_2 = WXAPIFactory: a(Context, appId) is
// createWXAPI; the handle it gives hands on to the com.tencent.mm.sdk stand-in (so the same test setters apply).
package com.tencent.a.b.g;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class c_2 {
	public static a_2 a(Context context, String appId) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
		return new a_2() {
			public boolean a(String id) { return api.registerApp(id); }
			public boolean a() { return api.isWXAppInstalled(); }
			public boolean b() { return api.isWXAppSupportAPI(); }
			public boolean a(com.tencent.a.b.f.a_2 req) { return api.sendReq(req.toPayReq()); }
		};
	}
}
