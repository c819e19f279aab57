/*
 * Backs the friend-feed list. Each row shows a poster's name, avatar, post age, expandable text,
 * image grid, like control, comment list and delete or complaint controls. getView binds a row and
 * attaches fresh listener objects that carry its position; those listeners call back here to show
 * the delete dialog, send likes, comments and deletes over HTTP, and open the image pager. All
 * rows share one comment box, so the row being answered is kept in selectedFriendId and
 * commentPosition. commentLists runs parallel to dynamics, one inner list per post.
 */
package com.torvano.benben.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.core.AsyncImageLoader;
import com.easemob.easeui.utils.EaseUserUtils;
import com.torvano.benben.R;
import com.torvano.benben.adapter.FriendsCircleCommentAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.ExpandableTextView;
import com.torvano.benben.view.commentListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class FriendsCircleAdapter2 extends BaseAdapter {

    /**
     * This must be an Activity, because the no-network paths cast it to Activity to show a toast.
     */
    Context context;
    ArrayList<FriendsCircleDynamic> dynamics;
    /**
     * Read once in the constructor. It is compared with each poster's name to decide whether the
     * delete control shows and whether an avatar tap opens the user's own page.
     */
    String currentUser;
    /**
     * The shared comment area. bindCommentSend looks up its input and send button there, and
     * comment taps make it visible.
     */
    View commentBox;
    // 点击评论的朋友的id
    String selectedFriendId;
    /**
     * Index of the row the shared box is answering; CommentSendListener appends to commentLists at
     * this index.
     */
    int commentPosition;
    /**
     * Must hold at least as many entries as dynamics, because getView calls
     * commentLists.get(position) for every row.
     */
    ArrayList<ArrayList<CommentDynamic>> commentLists;
    /**
     * The last like state sent: 1 for like, 0 for unlike, and -1 before any like tap.
     */
    int likeStatus = -1;
    /**
     * Holds only the comment adapter made by the latest bindComments call; each row bind creates
     * its own.
     */
    private FriendsCircleCommentAdapter commentAdapter;
    private View commentInputLayout;

    public FriendsCircleAdapter2(Context context, ArrayList<FriendsCircleDynamic> friendsCircleLists, RelativeLayout relativelayout_comment, RelativeLayout relativelayout_comment_box, ArrayList<ArrayList<CommentDynamic>> commentLists) {
        this.commentLists = commentLists;
        this.dynamics = friendsCircleLists;
        //拿到上下文
        this.context = context;
        //拿到评论盒子
        this.commentBox = relativelayout_comment;
        //拿到评论输入框
        this.commentInputLayout = relativelayout_comment_box;

        //拿到当前的用户名
        currentUser = UserSession.getInstance().getMemberName();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return dynamics == null ? 0 : dynamics.size();
    }

    @Override
    public Object getItem(int position) {
        return dynamics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so every row after a deleted dynamic gets a new id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once. A recycled row takes its
        // ViewHolder from the tag and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_sendcircle, null);
            TextView nickName = (TextView) convertView.findViewById(R.id.txt_left_username);//昵称
            ExpandableTextView contentText = (ExpandableTextView) convertView.findViewById(R.id.txt_left_content);//文字内容
            NoScrollGridView imageGrid = (NoScrollGridView) convertView.findViewById(R.id.gridView);//九宫图
            ImageView avatar = (ImageView) convertView.findViewById(R.id.ll_left_photo);//头像
            ImageView likeIcon = (ImageView) convertView.findViewById(R.id.iv_like_icon);//点赞图片
            TextView likeCount = (TextView) convertView.findViewById(R.id.tv_like_count);//赞数
            TextView expandLabel = (TextView) convertView.findViewById(R.id.expand);//展开
            TextView timeText = (TextView) convertView.findViewById(R.id.txt_right_create_time);//时间
            LinearLayout commentLayout = (LinearLayout) convertView.findViewById(R.id.commentBox);//评论
            commentListView commentList = (commentListView) convertView.findViewById(R.id.commentList);//评论列表
            LinearLayout likeLayout = (LinearLayout) convertView.findViewById(R.id.likeBox);//点赞
            LinearLayout deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_right_delete);//删除
            TextView complainText = (TextView) convertView.findViewById(R.id.ll_right_complain);//投诉
            commentList.setTag(position);

            holder.avatar = avatar;
            holder.contentText = contentText;
            holder.nickName = nickName;
            holder.imageGrid = imageGrid;
            holder.likeIcon = likeIcon;
            holder.likeCount = likeCount;
            holder.timeText = timeText;
            holder.commentLayout = commentLayout;
            holder.deleteLayout = deleteLayout;
            holder.likeLayout = likeLayout;
            holder.expandLabel = expandLabel;
            holder.complainText = complainText;
            holder.commentList = commentList;
            // 将缓存的view中含有的控件存在ViewHolder中
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //拿到当前的一个动态
        FriendsCircleDynamic circleDatas = dynamics.get(position);
        //拿到当前朋友圈的时间
        String time = circleDatas.time;
        //计算差时并设置
        time = AppUtils.getTimeDiff(AppUtils.parseTime(time), AppUtils.parseTime("" + System.currentTimeMillis() / 1000));
        // Current time in milliseconds is divided by 1000 and turned into text (5000 ms gives
        // "5"). Both times go through AppUtils.parseTime, and the difference is shown.
        holder.timeText.setText(time);
        final String membername = circleDatas.memberName;
        EaseUserUtils.setUserNick(membername, holder.nickName);

        String friendsPhotoUrls = circleDatas.friendPhotos;
        String memberId = circleDatas.memberId;
        //拿到朋友动态的内容设置,并绑定监听器
        holder.contentText.setText(circleDatas.friendDynamic);
        //判断内容是否超过一定的长度，如果超过需要显示全文
        if (holder.contentText.maxLength < holder.contentText.fullText.length())
            holder.expandLabel.setVisibility(View.VISIBLE);
        else holder.expandLabel.setVisibility(View.GONE);
        // The length test above shows the label only when fullText is longer than maxLength: with
        // maxLength 100, a 120-character text shows it and a 100-character text hides it. The
        // listener is attached either way.
        holder.expandLabel.setOnClickListener(new ExpandClickListener(this, holder));


        //拿到图片，显示在imageView中
        final String memberAvatar = circleDatas.memberAvatar;
        // Only the literal text "null" selects the default image. Any other value is taken as a
        // file name under the avatar upload folder and loaded asynchronously.
        if (!("null").equals(memberAvatar)) {
            //相当于吧相对路径补上了
            String result = "http://www.shopapp.example/data/upload/mobile/useravatar/" + memberAvatar;
            //加载并显示图片
            AsyncImageLoader.getInstance().displayImage(result, holder.avatar);
        } else {//否则显示默认头像
            holder.avatar.setImageResource(R.drawable.portrait_default_avatar);
        }

        //判断九宫格是否需要显示出来
        final String[] urls = AppUtils.getImageUrls(friendsPhotoUrls, memberId);
        // A null or empty URL array hides the grid. Otherwise each bind gives the grid a new
        // adapter and click listener for this row's URLs, replacing those of the row it was
        // recycled from.
        if (urls != null && urls.length > 0) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            holder.imageGrid.setAdapter(new ImageGridAdapter(urls, context));
            holder.imageGrid.setOnItemClickListener(new ImageGridClickListener(this, urls));
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }

        //给我评论加上监听器，让我评论的时候拿到我这个Item想对应的评论框
        holder.commentLayout.setOnClickListener(new ItemActionListener(this, position));
        // The shared send button is rebound on every row bind and the last binding wins. The
        // listener reads the target row from the adapter when pressed, not at bind time.
        this.bindCommentSend(holder.commentList);
        // Each bind gives the row's comment list a new adapter over the inner list for this
        // position, so a comment appended there shows after notifyDataSetChanged.
        this.bindComments(holder.commentList, commentLists.get(position));

        //给头像加监听器
        holder.avatar.setOnClickListener(new ItemActionListener(this, position));
        final int likeCount = circleDatas.likeCount;
        final String likeState = circleDatas.isShowLike;
        holder.likeCount.setText(likeCount + "");
        // The like listener starts from the count and state stored now. It writes its changes back
        // into the dynamic, so the next bind reflects them.
        holder.likeLayout.setOnClickListener(new ItemActionListener(this, position, holder.likeIcon, holder.likeCount, likeCount, likeState));
        // Only "0" gives the grey heart; any other value, including "1", gives the filled one.
        if (likeState.equals("0")) {
            //需要点赞
            holder.likeIcon.setImageResource(R.drawable.heart_grey);
        } else {
            //需要取消赞
            holder.likeIcon.setImageResource(R.drawable.heart);
        }
        //显示或者隐藏删除，如果是自己发的动态，就显示删除的按钮，否则是隐藏的
        if (membername.equals(currentUser)) {
            holder.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
        }
        // Listeners are attached even when the delete control is hidden. ItemActionListener
        // dispatches on the clicked view's id, so one constructor serves delete, complaint,
        // comment and avatar.
        holder.deleteLayout.setOnClickListener(new ItemActionListener(this, position));
        holder.complainText.setOnClickListener(new ItemActionListener(this, position));
        return convertView;
    }


    /**
     * 显示删除动态的对话框
     *
     * @param position 要删除的动态的位置
     */
    protected void showDeleteDialog(int position) {
        // The negative button has no listener, so cancelling only dismisses the dialog. Only the
        // positive button runs DeleteConfirmListener2 for this position.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确定删除吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DeleteConfirmListener2(this, position));
        builder.show();
    }

    /**
     * 删除动态的具体方法
     *
     * @param position 要删除的动态的位置
     */
    protected void deleteDynamic(int position) {

        // Without a connection only a toast is shown and no request is sent.
        // DeleteConfirmListener2 still removes the row locally after this returns.
        if (AppUtils.isNetworkConnected(context)) {
            HttpUtils httpUtils = new HttpUtils();
            // Expiry 0 keeps HttpUtils from answering this GET from its cache.
            httpUtils.configCurrentHttpCacheExpiry(0);
            //获取要删除的动态的友友动态id
            String friendId = dynamics.get(position).friendId;
            String content = dynamics.get(position).friendDynamic;
            System.out.println(content);
            int storeId = BenBenApplication.getInstance().getStoreId();
            //拼接URL，发送请求删除动态
            String url = "http://www.shopapp.example/mobile/index.php?act=api_friendgroup&op=del_friendid" + "&membername=" + currentUser + "&storeid=" + storeId + "&friendid=" + friendId;
            // The GET carries the current member, store id and friendId in its query;
            // DeleteCallBack only logs the reply.
            httpUtils.send(HttpMethod.GET, url, new DeleteCallBack(this));
        } else {
            AppUtils.showToast((Activity) context, context.getResources().getString(R.string.toast_network_error));
        }
    }


    /**
     * Wires the send button inside the shared comment box to a CommentSendListener over its input
     * field. Any exception, such as one from a view that cannot be found, is printed and the
     * binding is skipped.
     */
    private void bindCommentSend(View v) {
        try {
            final EditText commentText = (EditText) this.commentBox.findViewById(R.id.battle_face_reply_input_area);
            final Button commentSend = (Button) this.commentBox.findViewById(R.id.btn_send);

            commentSend.setOnClickListener(new CommentSendListener(this, commentText));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 做发送评论的操作
     */
    protected void sendComment(String content, String membername, String friendid, String commentId, String type) {
        // Posts form fields: the current member, the target friendid, commentid, the text, the
        // store id, tag "insert" and comment_type "0". CommentCallBack ignores the reply.
        if (AppUtils.isNetworkConnected(context)) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);

            //拿到当前的店铺id
            int storeId = BenBenApplication.getInstance().getShopId();
            RequestParams params = new RequestParams();
            params.addBodyParameter("membername", currentUser);
            params.addBodyParameter("friendid", friendid);
            params.addBodyParameter("commentid", commentId);
            params.addBodyParameter("content", content);
            params.addBodyParameter("tag", "insert");
            params.addBodyParameter("storeid", storeId + "");
            params.addBodyParameter("comment_type", "0");

            String url = "http://www.shopapp.example/mobile/index.php?act=api_friendgroup&op=comment";
            httpUtils.send(HttpMethod.POST, url, params, new CommentCallBack(this));
        } else {
            AppUtils.showToast((Activity) context, context.getResources().getString(R.string.toast_network_error));
        }
    }

    /**
     * 上传赞的数据
     */
    protected void sendLike(String membername, int showtag, int position) {
        // showtag is 1 for like or 0 for unlike, as set by ItemActionListener. The member is read
        // again from UserSession, and friendId is taken from dynamics at position, so position
        // must still be valid when this runs.
        if (AppUtils.isNetworkConnected(context)) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);

            RequestParams params = new RequestParams();
            String username = UserSession.getInstance().getMemberName();
            int storeId = BenBenApplication.getInstance().getStoreId();
            String friendId = dynamics.get(position).friendId;
            params.addBodyParameter("membername", username);
            params.addBodyParameter("friendid", friendId);
            params.addBodyParameter("showtag", showtag + "");
            params.addBodyParameter("storeid", storeId + "");
            String url_like = "http://www.shopapp.example/mobile/index.php?act=api_friendgroup&op=showlike";
            httpUtils.send(HttpMethod.POST, url_like, params, new LikeCallBack(this));

        } else {
            AppUtils.showToast((Activity) context, context.getResources().getString(R.string.toast_network_error));
        }
    }

    /**
     * The pager gets every image URL of the post and the tapped index as the extras "image_urls"
     * and "image_index".
     */
    void openImagePager(int position, String[] urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }


    /**
     * Makes a new FriendsCircleCommentAdapter for one row and shares the comment box and input
     * layout with it. An error is printed, and the row then keeps whatever adapter its list
     * already had.
     */
    private void bindComments(commentListView commentsListView, List<CommentDynamic> comments) {
        try {
            commentAdapter = new FriendsCircleCommentAdapter(comments, context, this.commentBox, this.commentInputLayout);
            commentsListView.setAdapter(commentAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
