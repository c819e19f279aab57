/*
 * Handler bound to the profile activity that adds no message handling of its own.
 */
package com.torvano.benben.activity;

import android.os.Handler;

class ProfileEmptyHandler extends Handler {
    private final UserProfileActivity2 activity;

    ProfileEmptyHandler(UserProfileActivity2 activity) {
        this.activity = activity;
    }
}
