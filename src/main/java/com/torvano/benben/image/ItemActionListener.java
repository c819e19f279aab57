/*
 * Dispatches taps on one FriendsCircleAdapter2 row by view id. Delete shows a confirm dialog, like
 * flips the row's state and posts it, comment points the shared comment box at this row, avatar
 * opens a profile page, and complaint shows a toast. The six-argument constructor serves the like
 * box; the two-argument one leaves the like fields unset and serves the other cases.
 */
package com.torvano.benben.image;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.benben.R;
import com.torvano.benben.activity.MyCircleActivity;
import com.torvano.benben.activity.PersonalActivity;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic;

public class ItemActionListener implements View.OnClickListener {
    final FriendsCircleAdapter2 adapter;
    private int position;
    private TextView likeCountView;
    private ImageView likeIcon;
    /**
     * "0" means not liked. The value flips on each tap, so one listener alternates between like
     * and unlike.
     */
    private String likeState;
    private int likeCount;


    public ItemActionListener(FriendsCircleAdapter2 adapter, int position, ImageView imageView, TextView textView, int likeCount, String likeState) {
        this.adapter = adapter;
        this.position = position;
        this.likeCountView = textView;
        this.likeIcon = imageView;
        this.likeCount = likeCount;
        this.likeState = likeState;

    }

    public ItemActionListener(FriendsCircleAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //首先拿到当前的朋友动态id
        final String friendId = adapter.dynamics.get(position).friendId;
        // friendId is read before the switch for every case, so position must index an existing
        // dynamic.
        switch (v.getId()) {
            //删除按钮
            case R.id.ll_right_delete:
                adapter.showDeleteDialog(position);
                break;
            //点赞的按钮
            case R.id.likeBox:
                // Worked example: with state "0" and count 5, a tap sets the filled heart, count 6
                // and state "1", stores both in the dynamic and sends showtag 1. The next tap
                // returns to 5, "0" and showtag 0. The view changes before the request, whatever
                // its result.
                if (likeState.equals("0")) {
                    //说明现在想点赞
                    FriendsCircleDynamic dynamic = adapter.dynamics.get(position);
                    likeIcon.setImageResource(R.drawable.heart);
                    adapter.likeStatus = 1;
                    likeCount++;
                    likeState = "1";
                    dynamic.isShowLike = likeState;
                    dynamic.likeCount = likeCount;
                    likeCountView.setText(likeCount + "");
                    //调用上传网络的方法
                    adapter.sendLike(friendId, adapter.likeStatus, position);
                } else {
                    //说明现在想取消赞
                    FriendsCircleDynamic dynamic = adapter.dynamics.get(position);
                    likeIcon.setImageResource(R.drawable.heart_grey);
                    adapter.likeStatus = 0;
                    likeCount--;
                    likeState = "0";
                    dynamic.isShowLike = likeState;
                    dynamic.likeCount = likeCount;
                    likeCountView.setText(likeCount + "");
                    //调用网络上传的方法
                    adapter.sendLike(friendId, adapter.likeStatus, position);
                }
                break;
            //评论
            case R.id.commentBox:
                // Both values stay on the adapter until the next comment tap, and
                // CommentSendListener reads them when send is pressed, so this tap must come
                // before sending.
                adapter.selectedFriendId = adapter.dynamics.get(position).friendId;
                adapter.commentPosition = position;
                adapter.commentBox.setVisibility(View.VISIBLE);
                break;
            //点击头像进入个人中心
            case R.id.ll_left_photo:
                String membername = adapter.dynamics.get(position).memberName;
                // The user's own posts open MyCircleActivity without extras; another poster's open
                // PersonalActivity with the name under "membername".
                if (membername.equals(adapter.currentUser)) {
                    Intent intent = new Intent(adapter.context, MyCircleActivity.class);
                    adapter.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(adapter.context, PersonalActivity.class);
                    intent.putExtra("membername", membername);
                    adapter.context.startActivity(intent);
                }
                break;
            //投诉
            case R.id.ll_right_complain:
                // For a complaint, nothing is sent and no page opens; only a short toast appears.
                Toast.makeText(adapter.context, "联网失败，请检查你的网络", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
