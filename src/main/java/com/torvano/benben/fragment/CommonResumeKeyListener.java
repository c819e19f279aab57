/*
 * Same back-key behaviour as CommonKeyListener, adding nothing of its own.
 */
package com.torvano.benben.fragment;

class CommonResumeKeyListener extends CommonKeyListener {
	CommonResumeKeyListener(CommonFragment fragment) { super(fragment); }
}
