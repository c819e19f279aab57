/*
 * Link handling comes entirely from InPageWebViewClient; this subclass only keeps a reference to
 * its CommonFragment.
 */
package com.torvano.benben.fragment;

import com.torvano.benben.view.InPageWebViewClient;

/**
 * 文章中的链接在本WebView内打开
 */
class CommonWebViewClient extends InPageWebViewClient {

	final CommonFragment fragment;

	CommonWebViewClient(CommonFragment fragment) {
		this.fragment = fragment;
	}
}
