/*
 * Click listener that opens FriendsCircleActivity, using PersonFragment's stored activity field as
 * the intent context and launching through the fragment's startActivity.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.FriendsCircleActivity;

/**
 * 朋友圈跳转
 * 
 */
class FriendsCircleClickListener implements View.OnClickListener {
    final PersonFragment fragment;

    FriendsCircleClickListener(PersonFragment personFragment) {
        fragment = personFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, FriendsCircleActivity.class);// 朋友圈activity
        fragment.startActivity(intent);
    }

}
