/*
 * Handler that only holds a FriendsProfileActivity2 reference; it adds no message handling of its
 * own.
 */
package com.torvano.benben.activity;

import android.os.Handler;

class BaseProfileHandler extends Handler {

    final FriendsProfileActivity2 activity;

    BaseProfileHandler(FriendsProfileActivity2 activity) {
        this.activity = activity;
    }
}
