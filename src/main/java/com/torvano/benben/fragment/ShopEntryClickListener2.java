/*
 * Adds nothing to ShopEntryClickListener; a tap runs the same ad action.
 */
package com.torvano.benben.fragment;

class ShopEntryClickListener2 extends ShopEntryClickListener {
	ShopEntryClickListener2(ShopFragment fragment, String type, String data) { super(fragment, type, data); }
}
