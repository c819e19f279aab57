/*
 * Adds nothing to TimeItemClickListener; a tap opens the same detail page.
 */
package com.torvano.benben.fragment;

class TimeItemClickListener2 extends TimeItemClickListener {
	TimeItemClickListener2(TimeFragment fragment) { super(fragment); }
}
