/*
 * Runnable that starts the given animation on the activity's top layout when run.
 */
package com.torvano.benben.activity;

import android.view.animation.Animation;

class StartAnimationRunnable implements Runnable {
    final UserProfileActivity2 activity;
    final Animation animation;

    StartAnimationRunnable(UserProfileActivity2 activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        activity.topLayout.startAnimation(animation);
    }
}
