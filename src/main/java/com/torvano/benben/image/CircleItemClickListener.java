/*
 * Handles taps on the parts of one feed row for a FriendsCircleAdapter (delete, like, comment,
 * avatar, complaint and text expansion) and tells them apart by the tapped view's id. Each
 * constructor fills only the fields its own cases use. The six-argument form serves the like box,
 * the two-argument form serves the position-only cases, and the three-argument form serves the
 * expand button. A like tap changes the row's widgets and its data object together, then passes
 * the new state to the adapter. The other cases set adapter state, show a view or start an
 * activity.
 */
package com.torvano.benben.image;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.MyCircleActivity;
import com.torvano.benben.activity.PersonalActivity;
import com.torvano.benben.activity.ProductDetailActivity;
import com.torvano.benben.domain.FriendsCircleDynamicBean;
import com.torvano.benben.view.ExpandableTextView;

public class CircleItemClickListener implements View.OnClickListener {
    private TextView likeCountView;
    private ImageView likeIcon;
    final FriendsCircleAdapter adapter;
    private int position;
    /**
     * "0" means not liked, and any other value counts as liked. The value flips on every tap, so
     * repeated taps on the same listener alternate between liking and unliking.
     */
    private String likeState;
    private int likeCount;
    private TextView expandButton;
    private ExpandableTextView contentView;

    public CircleItemClickListener(FriendsCircleAdapter friendsCircleAdapter, int position, ImageView likeIcon, TextView textView, int likeCount, String likeState) {
        adapter = friendsCircleAdapter;
        this.position = position;
        likeCountView = textView;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
        this.likeState = likeState;

    }
    public CircleItemClickListener(FriendsCircleAdapter friendsCircleAdapter, int position) {
        adapter = friendsCircleAdapter;
        this.position = position;
    }

    public CircleItemClickListener(FriendsCircleAdapter friendsCircleAdapter, TextView expandButton, ExpandableTextView contentView) {
        adapter = friendsCircleAdapter;
        this.expandButton = expandButton;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View v) {
        //首先拿到当前的朋友动态id
        final String friendId = adapter.dynamics.get(position).friendId;
        // friendId is read before the switch for every case, so position must be a valid index
        // into the adapter's list whichever view was tapped.
        switch (v.getId()) {
            //删除按钮
            case R.id.ll_right_delete:
                adapter.showDeleteConfirm(position);
                break;
            //点赞的按钮
            case R.id.likeBox:
                // Worked example: with state "0" and count 5, a tap sets the filled heart, count 6
                // and state "1". Both values are written into the dynamic so a rebind shows them,
                // and 1 is passed through adapter.lastPosition. The next tap reverses this to 5,
                // "0" and 0.
                if (likeState.equals("0")) {
                    //说明现在想点赞
                    FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic dynamic = adapter.dynamics.get(position);
                    likeIcon.setImageResource(R.drawable.heart);
                    adapter.lastPosition = 1;
                    likeCount++;
                    likeState = "1";
                    dynamic.isShowLike = likeState;
                    dynamic.likeCount = likeCount;
                    likeCountView.setText(likeCount + "");
                    //调用上传网络的方法
                    adapter.showLikeList(friendId, adapter.lastPosition, position);
                } else {
                    //说明现在想取消赞
                    FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic dynamic = adapter.dynamics.get(position);
                    likeIcon.setImageResource(R.drawable.heart_grey);
                    adapter.lastPosition = 0;
                    likeCount--;
                    likeState = "0";
                    dynamic.isShowLike = likeState;
                    dynamic.likeCount = likeCount;
                    likeCountView.setText(likeCount + "");
                    //调用网络上传的方法
                    adapter.showLikeList(friendId, adapter.lastPosition, position);
                }
                break;
            //评论
            case R.id.commentBox:
                // The adapter keeps only one friendId and position, so each comment tap overwrites
                // the values left by the previous row.
                adapter.friendId = adapter.dynamics.get(position).friendId;
                adapter.position = position;
                adapter.rootView.setVisibility(View.VISIBLE);
                break;
            //点击头像进入个人中心
            case R.id.ll_left_photo:
                String membername = adapter.dynamics.get(position).memberName;
                // A poster name equal to adapter.memberName opens MyCircleActivity with no extras.
                // Any other poster opens PersonalActivity with the name under "membername".
                if (membername.equals(adapter.memberName)) {
                    adapter.context.startActivity(new Intent(adapter.context, MyCircleActivity.class));
                } else {
                    adapter.context.startActivity(new Intent(adapter.context, PersonalActivity.class).putExtra("membername", membername));
                }
                break;
            //投诉
            case R.id.ll_right_complain:
                String accuser_name = adapter.dynamics.get(position).memberName;
                String oid = adapter.dynamics.get(position).memberId;
                // The query carries the current member as accuser_name, the poster as
                // accused_name, the poster's memberId as oid and the adapter's storeId. It is
                // opened as "product_url" with "iscomplain" set to true.
                String complain_api = "http://www.shopapp.example/mobile.php?s=/Complain/index" + "&accuser_name=" + adapter.memberName + "&accused_name=" + accuser_name + "&oid=" + oid + "&store_id=" + adapter.storeId;
                adapter.context.startActivity(new Intent(adapter.context, ProductDetailActivity.class).putExtra("product_url", complain_api).putExtra("iscomplain", true));
                break;
            //展开按钮
            case R.id.expand:
                // Flipping collapsed and calling updateText re-renders the text. The label is then
                // set from the new state: the expand wording when collapsed, the collapse wording
                // when open.
                contentView.collapsed = !contentView.collapsed;
                contentView.updateText();
                contentView.requestFocusFromTouch();
                if (contentView.collapsed) {
                    expandButton.setText("展开全文");
                } else {
                    expandButton.setText("收起");
                }
                break;
        }
    }
}
