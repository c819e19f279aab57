/*
 * Shows one circle post passed in through the intent as a serialized MeCircleDynamic, and lets the
 * viewer like it, comment on it, delete it or file a complaint about it. onCreate copies the
 * post's fields into activity fields, injects the annotated views with ViewUtils and only then
 * calls bindData, which fills the views and registers this activity as the one click listener for
 * every tappable view. onClick routes each tap by view id. Likes and comments change the screen at
 * once and then post to the server through BaseActivity's request helpers without reading the
 * reply. Deletion goes through a confirmation dialog, and the screen closes only when the server
 * request succeeds.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMContactManager;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.exceptions.EaseMobException;
import com.torvano.benben.R;
import com.torvano.benben.adapter.CommentListAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.domain.MeCircleDynamicBean;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic.CommentDynamic;
import com.torvano.benben.image.ImageGridAdapter;
import com.torvano.benben.image.ImagePagerActivity;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.ExpandableTextView;
import com.torvano.benben.view.commentListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MyCircleDetailsActivity extends BaseActivity implements OnClickListener {

    @ViewInject(R.id.avatar)
    private ImageView avatarView;
    @ViewInject(R.id.detail_name)
    private TextView nameView;
    @ViewInject(R.id.detail_text_content)
    private ExpandableTextView contentView;
    @ViewInject(R.id.detail_text_expand)
    private TextView expandView;
    @ViewInject(R.id.detail_time)
    private TextView timeView;
    @ViewInject(R.id.detail_image_grid)
    private GridView imageGrid;
    @ViewInject(R.id.input_comment)
    private EditText commentInput;
    @ViewInject(R.id.comment_send_btn)
    private Button sendButton;
    @ViewInject(R.id.detail_leave_msg)
    private RelativeLayout commentBar;
    @ViewInject(R.id.rl_bottom)
    private RelativeLayout inputBar;
    @ViewInject(R.id.comment_list)
    private commentListView commentList;
    @ViewInject(R.id.detail_like_layout)
    private LinearLayout likeLayout;
    @ViewInject(R.id.detail_like_icon)
    private ImageView likeIcon;
    @ViewInject(R.id.detail_like_num)
    private TextView likeCountView;
    @ViewInject(R.id.delete_layout)
    private LinearLayout deleteLayout;
    @ViewInject(R.id.complain_btn)
    private TextView complainButton;


    private Context context;
    private String content;
    private String userName;
    private String imageIds;
    private String publishTime;
    private String images;
    private String nickname;
    private String avatar;
    private int storeId;
    private int likeCount;
    /**
     * Holds "0" when the post is not liked; any other non-null value shows the liked icon, and a
     * tap treats null the same as "0".
     */
    private String likedFlag;
    private String friendId;
    private CommentListAdapter commentAdapter;
    /**
     * The same list object is handed to CommentListAdapter, so appending to it and notifying the
     * adapter is enough to show a new comment.
     */
    private List<CommentDynamic> comments;
    String tag;
    int position;
    private String memberName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_item_details);
        BenBenApplication.getInstance().addActivity(this);

        context = this;
        AppUtils.initStatusBar(this);
        storeId = BenBenApplication.getInstance().getStoreId();
        memberName= UserSession.getInstance().getMemberName();
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so the comment input bar stays
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //获取传递过来的数据
        MeCircleDynamic meCircleDynamic = (MeCircleDynamic) getIntent().getSerializableExtra("meCircleDynamic");
        // Keeps a reference to the post's own comments list rather than a new one, so comments
        // added here are appended to that list.
        comments = meCircleDynamic.comments;
        content = meCircleDynamic.content;
        images = meCircleDynamic.images;
        userName = meCircleDynamic.userName;
        publishTime = meCircleDynamic.publishTime;
        nickname = meCircleDynamic.nickname;
        avatar = meCircleDynamic.avatar;
        imageIds = meCircleDynamic.imageIds;
        likeCount = meCircleDynamic.likeCount;
        likedFlag = meCircleDynamic.likedFlag;
        // Falls back to 0 when the caller sent no position extra.
        position = getIntent().getIntExtra("position", 0);
        friendId = meCircleDynamic.friendId;
        tag = getIntent().getStringExtra("Tag");

        // Must run after setContentView and before bindData, because bindData dereferences the
        // injected view fields and they stay null until injection.
        ViewUtils.inject(this);
        bindData();
    }

    private void bindData() {
        // 只有自己发布的动态才能删除
        if (!"null".equals(userName) && userName.equals(memberName)) {
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }
        String url = "http://www.social-app.example/data/upload/mobile/useravatar/" + avatar;
        // The avatar URL is built from the file name first, but it is used only when avatar is
        // non-null; otherwise the bundled default avatar is shown.
        if (avatar != null) {
            ImageLoader.getInstance().displayImage(url, avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_me_avatar);
        }
        // When the chat id built from userName and storeId is one of the EaseMob contacts,
        // EaseUserUtils sets the name; otherwise nickname is shown, falling back to userName. If
        // the contact lookup throws, the name view is left unset.
        String huanId = AppUtils.getChatUserName(userName, storeId);
        try {
            if (EMContactManager.getInstance().getContactUserNames().contains(huanId)) {
                EaseUserUtils.setUserNick(userName, nameView);
            } else {
                if (nickname == null) {
                    nameView.setText(userName);
                } else {
                    nameView.setText(nickname);
                }
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }


        contentView.setText(content);
        // The expand link appears only when the full text is longer than the view's maxLength; for
        // example, with a maxLength of 100, a 150-character post shows it.
        if (contentView.maxLength < contentView.fullText.length()) {
            expandView.setVisibility(View.VISIBLE);
        } else {
            expandView.setVisibility(View.GONE);
        }
        expandView.setOnClickListener(this);

        String timeText = AppUtils.formatTime(publishTime);
        timeView.setText(timeText);

        // The grid is made visible only when at least one image URL comes back; otherwise it keeps
        // the visibility set in the layout.
        final String[] imageUrls = AppUtils.getImageUrls(images, imageIds);
        if (imageUrls != null && imageUrls.length > 0) {
            imageGrid.setVisibility(View.VISIBLE);
            imageGrid.setAdapter(new ImageGridAdapter(imageUrls, this));
            imageGrid.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the index of the tapped cell, which shadows the field of
                    // the same name, and it becomes the pager's starting image.
                    openImagePager(position, imageUrls);
                }
            });
        }
        // A null flag leaves the icon as the layout set it.
        if (likedFlag != null) {
            if (likedFlag.equals("0")) {
                likeIcon.setBackgroundResource(R.drawable.ic_like_prasie_icon);
            } else {
                likeIcon.setBackgroundResource(R.drawable.ic_like_prasie_icon_selected);
            }
        }
        likeLayout.setOnClickListener(this);
        likeCountView.setText("" + likeCount);
        deleteLayout.setOnClickListener(this);

        commentAdapter = new CommentListAdapter(comments, context, commentBar, inputBar, friendId);
        commentList.setAdapter(commentAdapter);

        sendButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        complainButton.setOnClickListener(this);
    }

    /**
     * Builds the delete confirmation; only the positive button calls deleteFriend, and the
     * negative button just dismisses the dialog.
     */
    protected void initStatusBar() {
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
        exitDialog.setTitle("确定删除吗？");
        exitDialog.setNegativeButton("取消", null);
        exitDialog.setPositiveButton("确定", new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteFriend();
            }
        });
        exitDialog.show();
    }

    protected void deleteFriend() {
        // With no network this shows the same toast as a failed request. On success the screen
        // finishes without reading the response body.
        if (AppUtils.isNetworkAvailable(this)) {
            String url = "http://www.social-app.example/mobile/index.php?act=api_friendgroup&op=del_friendid&membername=" + memberName
                    + "&storeid=" + storeId + "&friendid=" + friendId;
            sendGetRequest(url, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    AppUtils.showToast(MyCircleDetailsActivity.this, getResources().getString(R.string.link_server_faild));
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    finish();
                }
            });
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.link_server_faild));
        }
    }

    /**
     * Passes the whole URL array and the tapped index under the image_urls and image_index keys
     * that ImagePagerActivity reads.
     */
    private void openImagePager(int position, String[] images) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * 发送点赞状态
     *
     * @param showTag 点赞标记 1是赞 0是未赞
     */
    protected void sendLikeState(int showTag) {
        // No callback is passed, so the server's reply never changes the screen. The member name
        // is read from UserSession again here rather than from the field.
        if (AppUtils.isNetworkAvailable(context)) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("membername", UserSession.getInstance().getMemberName());
            params.addBodyParameter("friendid", friendId);
            params.addBodyParameter("showtag", showTag + "");
            params.addBodyParameter("storeid", storeId + "");
            sendPostRequest("http://www.social-app.example/mobile/index.php?act=api_friendgroup&op=showlike",
                    params);
        } else {
            AppUtils.showToast((Activity) context, context.getResources().getString(R.string.link_server_faild));
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.detail_text_expand:
                // Flips the collapsed state and redraws the text. The label then shows 展开全文 while
                // collapsed and 收起 while expanded.
                contentView.collapsed = !contentView.collapsed;
                contentView.updateText();
                contentView.requestFocusFromTouch();
                if (contentView.collapsed) {
                    expandView.setText("展开全文");
                } else {
                    expandView.setText("收起");
                }
                break;

            case R.id.detail_like_layout:
                // The screen is updated before the request is sent. For example, with a count of 5
                // and the post not liked, a tap shows the selected icon, sets the flag to "1",
                // shows 6 and sends 1; a second tap goes back to "0", shows 5 and sends 0.
                if (likedFlag == null || likedFlag.equals("0")) {
                    likeIcon.setBackgroundResource(R.drawable.ic_like_prasie_icon_selected);
                    likedFlag = "1";
                    likeCount++;
                    sendLikeState(1);
                } else {
                    likeIcon.setBackgroundResource(R.drawable.ic_like_prasie_icon);
                    likedFlag = "0";
                    likeCount--;
                    sendLikeState(0);
                }
                likeCountView.setText("" + likeCount);
                break;
            case R.id.comment_send_btn:
                try {
                    String commentText = commentInput.getText().toString();
                    // Empty input only shows a toast; the list, the adapter and the server are
                    // left untouched.
                    if (TextUtils.isEmpty(commentText)) {
                        Toast.makeText(context, "随便说两句吧!!!！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // CommentDynamic is nested through three inner classes, so every enclosing
                    // instance has to be created to build one. Only the nickname, type "0",
                    // content and member name are filled in.
                    CommentDynamic commentDynamic = new MeCircleDynamicBean().new MeCircleDatas().new MeCircleDynamic().new CommentDynamic();
                    commentDynamic.memberNickname = ProfileManager.getInstance().getNickname();
                    commentDynamic.commentType = "0";
                    commentDynamic.content = commentText;
                    commentDynamic.memberName = memberName;
                    // The comment is shown in the list before the request is made, and it stays
                    // there whatever the server replies.
                    comments.add(commentDynamic);
                    commentAdapter.notifyDataSetChanged();
                    sendComment(commentText, memberName, friendId, "", "insert");

                    commentInput.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.avatar:
                // Tapping the avatar closes this screen.
                finish();
                break;
            case R.id.delete_layout:
                initStatusBar();
                break;
            case R.id.complain_btn:
                // The complaint page address carries the viewer as accuser, the post author as
                // accused, imageIds as oid and the store id. It opens in ProductDetailActivity
                // with iscomplain set to true.
                String url = "http://www.social-app.example/mobile.php?s=/Complain/index&accuser_name=" + memberName + "&accused_name="
                        + userName + "&oid=" + imageIds +"&store_id="+storeId;

                context.startActivity(new Intent(context, ProductDetailActivity.class)
                        .putExtra("product_url", url)
                        .putExtra("iscomplain", true));
                break;
        }

    }

    /**
     * 发送评论
     */
    protected void sendComment(String content, String memberName, String friendId, String commentId, String tag) {
        // The body always uses the activity's memberName field, tag insert and comment_type 0,
        // together with the passed friendId, commentId and content. No callback is given, and with
        // no network only a toast is shown.
        if (AppUtils.isNetworkAvailable(context)) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("membername", this.memberName);
            params.addBodyParameter("friendid", friendId);
            params.addBodyParameter("commentid", commentId);
            params.addBodyParameter("content", content);
            params.addBodyParameter("tag", "insert");
            params.addBodyParameter("storeid", storeId + "");
            params.addBodyParameter("comment_type", 0 + "");
            sendPostRequest("http://www.social-app.example/mobile/index.php?act=api_friendgroup&op=comment",
                    params);
        } else {
            AppUtils.showToast((Activity) context, context.getResources().getString(R.string.link_server_faild));
        }
    }


}
