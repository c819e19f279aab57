/*
 * Key listener for the page frame that behaves exactly like SeedKeyListener on the same fragment.
 */
package com.torvano.benben.fragment;

/**
 * 页面(包含网页的框架)的返回键, 与网页自己的返回键处理相同
 */
class SeedResumeKeyListener extends SeedKeyListener {

	SeedResumeKeyListener(DirectSeedFragment fragment) {
		super(fragment);
	}
}
