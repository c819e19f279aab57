/*
 * Adds nothing to ShopEntryClickListener; a tap runs the same ad action.
 */
package com.torvano.benben.fragment;

class ShopEntryClickListener3 extends ShopEntryClickListener {
	ShopEntryClickListener3(ShopFragment fragment, String type, String data) { super(fragment, type, data); }
}
