/*
 * Closes the call screen after CallEndRunnable's delay: it sets call status 0, starts an 800 ms
 * fade-out on the root layout and calls finish right away rather than waiting for the fade.
 */
package com.torvano.benben.activity;

import android.view.animation.AlphaAnimation;

import com.torvano.benben.R;

/**
 * 通话结束Runnable,finish
 */
class FinishCallRunnable implements Runnable {

	
	final CallEndRunnable owner;

	FinishCallRunnable(CallEndRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.holder.activity.setCallStatus(0x00);
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(800);
		owner.holder.activity.findViewById(R.id.root_layout).startAnimation(animation);
		owner.holder.activity.finish();
	}

}
