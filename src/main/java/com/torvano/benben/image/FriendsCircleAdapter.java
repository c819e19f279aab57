/*
 * Feeds a list of friend-circle posts ("dynamics") into recycled rows, binding each post's
 * nickname, text, elapsed time, avatar, image grid, nested comment list and like state, and wiring
 * row taps to listener objects that call back into this adapter. Those listeners reach shared
 * package-private state here: the dynamics list, the targeted comment position and friendId, the
 * user's memberName and storeId, and rootView, which holds the comment input and send button.
 * Delete, comment and like actions first check connectivity, then either fire a request through
 * BaseActivity or show a network-unavailable toast.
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

import com.easemob.easeui.utils.EaseUserUtils;
import com.torvano.benben.R;
import com.torvano.benben.adapter.FriendsCircleCommentAdapter;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.FriendsCircleDynamicBean;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.ExpandableTextView;
import com.torvano.benben.view.commentListView;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈适配器
 *
 */
public class FriendsCircleAdapter extends BaseAdapter {
    /**
     * The backing list, held by reference from the caller; DeleteConfirmListener and
     * SendCommentListener change it directly and then call notifyDataSetChanged.
     */
    ArrayList<FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic> dynamics;
    /**
     *
     * @param dynamics 动态
     * @param rootView 输入栏的容器,为了让它隐藏
     * @param commentContainer 评论的容器,为了让它隐藏
     */
    public FriendsCircleAdapter(Context context, ArrayList<FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic> dynamics, RelativeLayout rootView,View commentContainer) {
        // The context must be an Activity: the network-unavailable toasts cast it to Activity, and
        // it is also used to inflate rows and start ImagePagerActivity.
        this.context = context;
        this.dynamics = dynamics;
        this.rootView = rootView;
        this.commentContainer=commentContainer;
        // memberName and storeId are read once here and reused for every row and request
        // afterwards.
        this.memberName= UserSession.getInstance().getMemberName();
        this.storeId=BenBenApplication.getInstance().getStoreId();
    }

    /**
     * Index of the post the comment input targets; SendCommentListener appends the new comment to
     * dynamics.get(position), so it must be in range before send is tapped.
     */
    int position; //当前评论的动态位置
    /**
     * Sent as friendid with a new comment; together with position it identifies the targeted post.
     */
    String friendId; //当前评论的动态id
    private View commentContainer; //回复动态时显示和隐藏的评论容器
    /**
     * Compared with each poster's name to decide whether owner actions show, and sent with delete
     * and comment requests.
     */
    String memberName;
    int storeId;

    /**
     * Container searched for comment_input and send in setupCommentSend, and hidden by
     * SendCommentListener after a comment is sent.
     */
    View rootView;
    Context context;
    private FriendsCircleCommentAdapter commentAdapter;
    /**
     * Handed to bindComments when reading a post's comments throws.
     */
    private ArrayList<FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic> emptyComments; //异常情况下给评论列表使用的集合

    int lastPosition=-1;
    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return dynamics == null ? 0 : dynamics.size();
    }



    @Override
    public Object getItem(int position) {
        return dynamics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id follows the position, not the post, after a
        // removal.
        return position;
    }

    /**
     * Leaves every field unset; getCount then returns 0 because dynamics is null.
     */
    public FriendsCircleAdapter() {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FriendsCircleViewHolder holder;
        View view = convertView;
        // Children are looked up only when a row is first inflated and cached in a
        // FriendsCircleViewHolder tag; recycled rows reuse them, so every binding below sets both
        // branches (visible and gone, normal and pressed) to overwrite the previous post's values.
        if (view == null) {
            holder = new FriendsCircleViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.friends_circle_item, null);
            TextView nickView = (TextView) view.findViewById(R.id.tv_nick); //昵称
            ExpandableTextView contentView = (ExpandableTextView) view.findViewById(R.id.tv_content);  //内容
            TextView expandButton = (TextView) view.findViewById(R.id.button_expand);  //展开或收起的按钮
            NoScrollGridView imageGrid = (NoScrollGridView) view.findViewById(R.id.gridView);  //九宫格图片
            ImageView avatarView = (ImageView) view.findViewById(R.id.iv_avtar); // 头像
            ImageView likeIcon = (ImageView) view.findViewById(R.id.iv_like);     //点赞的小心心
            TextView likeCount = (TextView) view.findViewById(R.id.tv_like_count);  //点赞数目
            TextView timeView = (TextView) view.findViewById(R.id.tv_time);  //发送的时间
            LinearLayout commentLayout = (LinearLayout) view.findViewById(R.id.comment_layout); //评论的容器
            commentListView commentList=(commentListView) view.findViewById(R.id.lv_comments); //评论列表
            LinearLayout likeButtonLayout=(LinearLayout) view.findViewById(R.id.system_like_layout); //点赞按钮
            LinearLayout ownerActions=(LinearLayout) view.findViewById(R.id.owner_actions); //拥有者的操作区域
            TextView commentButton = (TextView) view.findViewById(R.id.comment_button);  //评论按钮
            commentList.setTag(position);
            holder.avatarView = avatarView;
            holder.likeIcon = likeIcon;
            holder.contentView = contentView;
            holder.nickView = nickView;
            holder.likeCount = likeCount;
            holder.timeView = timeView;
            holder.imageGrid=imageGrid;
            holder.likeButtonLayout=likeButtonLayout;
            holder.ownerActions=ownerActions;
            holder.commentLayout=commentLayout;
            holder.commentList=commentList;
            holder.commentButton=commentButton;
            holder.expandButton =expandButton;
            view.setTag(holder);
        } else {
            holder = (FriendsCircleViewHolder) view.getTag();
        }
        FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic dynamic = dynamics.get(position);
        int likeCount = dynamic.likeCount;
        String isShowLike=dynamic.isShowLike; //是否已点赞("0"表示未赞)
        final String photos=dynamic.friendPhotos; //图片列表
        String memberId = dynamic.memberId;
        String posterName = dynamic.memberName; //发动态人的用户名
        String time = dynamic.time; //发送的时间
        String memberAvatar = dynamic.memberAvatar; //头像

        // The current time is turned into whole seconds as text, e.g. 1700000000123 ms becomes
        // "1700000000", so it goes through the same parser as the post's time string before the
        // elapsed time is formatted.
        String formatDateFromString = AppUtils.formatElapsedTime(AppUtils.parseTimestamp(time), AppUtils.parseTimestamp(System.currentTimeMillis() / 1000 + ""));
        holder.timeView.setText(formatDateFromString);
        EaseUserUtils.setUserNick(posterName,holder.nickView);
        holder.contentView.setText(dynamic.friendDynamic);
        // The expand button shows only when the full text is longer than the collapsed length:
        // with collapsedLength 100, a 150-character post shows it and an 80-character post hides
        // it.
        if(holder.contentView.collapsedLength<holder.contentView.fullText.length()){
            holder.expandButton.setVisibility(View.VISIBLE);
        }else{
            holder.expandButton.setVisibility(View.GONE);
        }
        // New listeners are created on each bind, so a recycled row never keeps a listener built
        // for its previous post.
        holder.expandButton.setOnClickListener(new CircleItemClickListener(this, holder.expandButton,holder.contentView));

        // A null avatar falls back to the default drawable; setting it explicitly also replaces an
        // image left by a recycled row.
        if(memberAvatar!=null){
            String url="http://www.circle-app.example/data/upload/mobile/useravatar/"+memberAvatar;
            ImageLoader.getInstance().displayImage(url,holder.avatarView);
        }else{
            holder.avatarView.setImageResource(R.drawable.ease_default_avatar);
        }
        holder.avatarView.setOnClickListener(new CircleItemClickListener(this,position));

        // A post without photos may give null or an empty array; both hide the grid.
        final String[] imageUrls=AppUtils.buildImageUrls(photos,memberId);
        if (imageUrls!=null && imageUrls.length>0)  {
            holder.imageGrid.setVisibility(View.VISIBLE);
            // The click listener gets the same array as the grid adapter, so a tapped cell index
            // maps to the URL shown in it.
            holder.imageGrid.setAdapter(new ImageGridAdapter(imageUrls,context));
            holder.imageGrid.setOnItemClickListener( new ImageClickListener(this,imageUrls));
        }else{
            holder.imageGrid.setVisibility(View.GONE);
        }

        //给评论内容设置点击事件
        holder.commentLayout.setOnClickListener(new CircleItemClickListener(this,position));
        // Each bind gives the shared send button an equivalent listener; it reads adapter.position
        // and friendId only at click time, so which row bound it last does not matter.
        setupCommentSend(holder.commentList);
        //给评论内容的container添加评论列表
        try{
            // Any exception while reading this post's comments switches to the fallback list
            // instead of failing the whole row.
            List<FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic> comments = dynamics.get(position).comments;
            bindComments(holder.commentList, comments);
        }catch (Exception e){
            bindComments(holder.commentList, emptyComments);
        }
        //点赞
        holder.likeCount.setText(likeCount+"");
        // The listener gets this row's icon and count views plus the current count and like flag.
        holder.likeButtonLayout.setOnClickListener(new CircleItemClickListener(this, position,holder.likeIcon,holder.likeCount,likeCount,isShowLike));
        // Only the exact string "0" selects the normal icon; any other value shows the pressed
        // one, and a null flag throws here.
        if(isShowLike.equals("0")){
            holder.likeIcon.setImageResource(R.drawable.timeline_like_normal_icon);
        }else{
            holder.likeIcon.setImageResource(R.drawable.timeline_like_pressed_icon);
        }
        //拥有者的操作按钮
        if(posterName.equals(memberName)){
            holder.ownerActions.setVisibility(View.VISIBLE);
        }else{
            holder.ownerActions.setVisibility(View.GONE);
        }
        holder.ownerActions.setOnClickListener(new CircleItemClickListener(this,position));
        //评论按钮
        holder.commentButton.setOnClickListener(new CircleItemClickListener(this,position));

        return view;
    }

    //弹出确认删除的对话框
    protected void showDeleteConfirm(int position) {
        // The negative button has no listener, so it only dismisses; the positive one hands the
        // position to DeleteConfirmListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确定删除吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DeleteConfirmListener(this, position));
        builder.show();
    }

    //删除动态的请求
    protected void deleteDynamic(int position) {
        // Reads the friendId at position, so it must be called before that item is removed; the
        // response is only logged by DeleteCallback.
        if(AppUtils.isNetworkAvailable(context)){
            String dynamicFriendId = dynamics.get(position).friendId;
            String url="http://www.circle-app.example/mobile/index.php?act=api_friendgroup&op=del_friendid&membername="+memberName+"&storeid="+storeId+"&friendid="+dynamicFriendId;
            BaseActivity.sendGetRequest(url, new DeleteCallback(this));
        }else{
            //提示网络不可用
            AppUtils.showToast((Activity)context,context.getResources().getString(R.string.network_isnot_available));
        }

    }

    private void setupCommentSend(View commentList) {
        // Both views are found in rootView, not in the row, so comment_input and send must exist
        // inside the container given to the constructor or setOnClickListener throws.
        EditText etInput = (EditText) rootView.findViewById(R.id.comment_input);
        Button send=(Button) rootView.findViewById(R.id.send);
        send.setOnClickListener(new SendCommentListener(this,etInput));
    }


    //评论网络请求
    protected void sendComment(String content,String friendName,String friendid, String commentId, String tag) {
        // Sends the fields as a POST body; SendCommentListener passes an empty commentId for a new
        // comment, and comment_type "0" matches the commentType it gives its local copy.
        if (AppUtils.isNetworkAvailable(context)) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("membername",memberName);
            params.addBodyParameter("friendid", friendid);
            params.addBodyParameter("commentid", commentId);
            params.addBodyParameter("content", content);
            params.addBodyParameter("tag", "insert");
            params.addBodyParameter("storeid", storeId+"");
            params.addBodyParameter("comment_type", "0");
            BaseActivity.sendPostRequest("http://www.circle-app.example/mobile/index.php?act=api_friendgroup&op=comment", params);
        } else {
            AppUtils.showToast((Activity) context, context.getResources().getString(R.string.network_isnot_available));
        }
    }



    //点赞的网络请求
    protected void showLikeList(String memberName, int showTag, int position) {
        // Reads the member name from the session at call time rather than using the memberName
        // field, and sends showTag as decimal text with the friendId at position.
        if(AppUtils.isNetworkAvailable(context)){
            RequestParams params = new RequestParams();
            String membername = UserSession.getInstance().getMemberName();
            String dynamicFriendId = dynamics.get(position).friendId;
            params.addBodyParameter("membername",membername);
            params.addBodyParameter("friendid",dynamicFriendId);
            params.addBodyParameter("showtag",showTag+"");
            params.addBodyParameter("storeid",storeId+"");
            String url="http://www.circle-app.example/mobile/index.php?act=api_friendgroup&op=showlike";
            BaseActivity.sendPostRequest(url,params);
        }else{
            //提示网络不可用
            AppUtils.showToast((Activity)context,context.getResources().getString(R.string.network_isnot_available));
        }

    }

    //打开图片浏览器
    void openImagePager(int position,String[] imageUrls){
        // The extra keys "image_urls" and "image_index" are the ones ImagePagerActivity reads
        // back.
        Intent intent=new Intent(context,ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index",position);
        context.startActivity(intent);
    }


    /**
     * 填充评论
     * @param comments 评论的集合
     */
    private void bindComments(commentListView commentList, List<FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic> comments) {
        try {
            // A new comment adapter is built on every bind, so the commentAdapter field only ever
            // holds the latest row's; if building or attaching throws, the trace is printed and
            // the list keeps whatever adapter it had.
            commentAdapter = new FriendsCircleCommentAdapter(comments, context,rootView,commentContainer);
            commentList.setAdapter(commentAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }




}
