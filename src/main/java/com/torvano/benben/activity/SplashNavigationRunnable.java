/*
 * Decides where the splash screen leads. After about two seconds it opens MainActivity when
 * BenBenHelper reports a logged-in user, and LoginActivity otherwise. It finishes the splash
 * activity on both paths. The wait blocks whatever thread runs this runnable.
 */
package com.torvano.benben.activity;

import android.content.Intent;

import com.torvano.benben.BenBenHelper;

class SplashNavigationRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashNavigationRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {

        if (BenBenHelper.getInstance().isLoggedIn()) {//登录过,到新页面
            // The sleep below lasts 2000 ms minus the time elapsed since start, and happens only
            // when that difference is positive.
            long start = System.currentTimeMillis();
            long costTime = System.currentTimeMillis() - start;
            //等待剩余时长
            if ((2000L - costTime) > 0) {
                try {
                    Thread.sleep(2000L - costTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Finishing after starting MainActivity keeps the splash screen off the back stack.
            splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
            splashActivity.finish();
        } else {//到登录页
            try {
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                // An interrupt cuts the wait short, and the login screen opens at once.
                ;
            }
            Intent intent = new Intent(splashActivity, LoginActivity.class);
            splashActivity.startActivity(intent);
            splashActivity.finish();
        }
    }
}
