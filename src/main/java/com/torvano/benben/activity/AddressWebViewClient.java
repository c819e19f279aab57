/*
 * Same in-page link handling as BannerWebViewClient, used by the shipping address screen.
 */
package com.torvano.benben.activity;

class AddressWebViewClient extends BannerWebViewClient {
	AddressWebViewClient(ShippingAddressActivity activity) { super(activity); }
}
