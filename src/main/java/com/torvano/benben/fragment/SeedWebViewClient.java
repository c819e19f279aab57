/*
 * Web view client for the seed fragment that keeps links inside the page, as InPageWebViewClient
 * does.
 */
package com.torvano.benben.fragment;

import com.torvano.benben.view.InPageWebViewClient;

/**
 * 直播广场的链接都在本页打开
 */
class SeedWebViewClient extends InPageWebViewClient {
	final DirectSeedFragment fragment;

	SeedWebViewClient(DirectSeedFragment fragment) {
		this.fragment = fragment;
	}
}
