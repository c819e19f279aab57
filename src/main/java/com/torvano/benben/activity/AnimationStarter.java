/*
 * Runnable that, each time it runs, starts the animation fixed at construction on the profile
 * activity's header view.
 */
package com.torvano.benben.activity;

import android.view.animation.Animation;

/**
 * 开始动画
 */
class AnimationStarter implements Runnable {
    final FriendsProfileActivity2 activity;
    final Animation animation;

    AnimationStarter(FriendsProfileActivity2 activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        activity.headerView.startAnimation(animation);
    }
}
