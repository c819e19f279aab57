// Stand-in for the obfuscated WeChat SDK interface com.tencent.a.b.g.a_2 = IWXAPI: a(String) registerApp,
// a() isWXAppInstalled, b() isWXAppSupportAPI, a(request) sendReq.
package com.tencent.a.b.g;

public interface a_2 {
	boolean a(String appId);

	boolean a();

	boolean b();

	boolean a(com.tencent.a.b.f.a_2 req);
}
