/*
 * Adds nothing to StoreSettingItemClickListener; a tap behaves the same.
 */
package com.torvano.benben.fragment;

class StoreSettingItemClickListener2 extends StoreSettingItemClickListener {
	StoreSettingItemClickListener2(ShopFragment fragment) { super(fragment); }
}
