/*
 * Shows the comments of one friends-circle post, and drives replying to and deleting them. getView
 * binds each comment row and attaches CommentClickListener instances. Those listeners read and
 * write the adapter's package fields: the reply box, the reply target and the comment list.
 * ReplySendListener appends a reply locally, then sendComment posts it. The copy/delete menu comes
 * from showCommentMenu. Deleting posts the removal through postComment before the local list
 * changes. Network calls go through BaseActivity.sendPostRequest when a connection is available;
 * otherwise a toast is shown, which requires the context to be an Activity.
 */
package com.torvano.benben.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.exceptions.EaseMobException;
import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class FriendsCircleCommentAdapter extends BaseAdapter {
	/**
	 * May be null, which getCount reports as 0. ReplySendListener appends to it and deleteComment
	 * removes from it.
	 */
	public List<CommentDynamic> comments;
	Context context;
	/**
	 * Shared reply input that CommentClickListener shows and ReplySendListener hides. It must
	 * contain the comment_text and click views.
	 */
	View replyBox;
	/**
	 * replyToNick and replyToName name the comment author being answered. CommentClickListener
	 * sets them before a reply is sent.
	 */
	String replyToNick;
	String replyToName;
	/**
	 * Signed-in member, compared against comment authors to tell own comments from others.
	 */
	String memberName;
	String userNick;
	/**
	 * Combined with member names by AppUtils.getChatUserName to form the chat user names checked
	 * against contacts.
	 */
	int storeId;
	
	/**
	 * The member name, nick and store id are read once here, so later session changes are not seen
	 * by this adapter.
	 */
	public FriendsCircleCommentAdapter(List<CommentDynamic> comments,Context context,View parent,View reBox){
		this.comments = comments;
		this.context = context;
		this.replyBox = reBox;
		this.memberName = UserSession.getInstance().getMemberName();
		this.userNick = ProfileManager.getInstance().getUserNick();
		this.storeId = BenBenApplication.getInstance().getStoreId();
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		if(convertView == null){
			holder = new CommentViewHolder();
			convertView = View.inflate(context, R.layout.item_comment_list, null);
			TextView userReply = (TextView) convertView.findViewById(R.id.common_name);
			TextView commonContent = (TextView) convertView.findViewById(R.id.comment_content);
			TextView reCommonEnd = (TextView) convertView.findViewById(R.id.comment_nick);
			TextView reCommonImg = (TextView) convertView.findViewById(R.id.comment_img);
			holder.replyIcon = reCommonImg;
			holder.nameView = userReply;
			holder.contentView = commonContent;
			holder.nickView = reCommonEnd;
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder) convertView.getTag();
		}
		CommentDynamic commentDynamic = comments.get(position);
		String cotent = commentDynamic.content;
		String memName = commentDynamic.memberName;
		String nickName = commentDynamic.memberNickname;
		String commentType = commentDynamic.commentType;
		final String byname = commentDynamic.byName;
		final String byNick = commentDynamic.byNickname;
		// The commenter's display name goes into the comment_content view, so tapping the name
		// opens that member's page.
		holder.contentView.setOnClickListener(new CommentClickListener(this,memName));
		// Type "0" is a plain comment, anything else is a reply to another member
		if (commentType.equals("0")) {
			holder.replyIcon.setVisibility(View.GONE);
			holder.nickView.setVisibility(View.GONE);
			// For a plain comment, the nickname is shown when present, and the member name
			// otherwise.
			if (!TextUtils.isEmpty(nickName) && !"null".equals(nickName)) {
				holder.contentView.setText(nickName);
			} else {
				holder.contentView.setText(memName);
			}
		} else {
			holder.replyIcon.setVisibility(View.VISIBLE);
			holder.nickView.setVisibility(View.VISIBLE);
			// For a reply, the nick view shows the member being replied to and the content view
			// shows the author. Each name is taken from the contact nickname when that member is a
			// chat contact, then from the stored nickname, then from the raw member name.
			try {
				final String replyTo = AppUtils.getChatUserName(byname, this.storeId);
				List<String> contacts = EMContactManager.getInstance().getContactUserNames();
				String conversationName = AppUtils.getChatUserName(memName, this.storeId);
				if (contacts.contains(replyTo)) {
					EaseUserUtils.setUserNick(byname,holder.nickView);
				} else if (!TextUtils.isEmpty(byNick) && !"null".equals(byNick)) {
					holder.nickView.setText(byNick);
				}else{
					holder.nickView.setText(byname);
				}
				if (contacts.contains(conversationName)) {
					EaseUserUtils.setUserNick(memName,holder.contentView);
				}else if (!TextUtils.isEmpty(nickName) && !"null".equals(nickName)) {
					holder.contentView.setText(nickName);
				} else {
					holder.contentView.setText(memName);
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
		// The comment body goes into the common_name view, which is why its listener is keyed by
		// position.
		holder.nameView.setText(cotent);
		holder.nameView.setOnClickListener(new CommentClickListener(this,position));
		// For plain comments byName may be absent, but the nick view is hidden then.
		holder.nickView.setOnClickListener(new CommentClickListener(this,byname));
		return convertView;
	}
	
	/**
	 * Posts a reply with comment_type "1" to the comment at position. It sends that comment's
	 * friend id and comment id, and sends its author as byname/bynickname. The signed-in member is
	 * the sender. flag is sent as the tag; ReplySendListener passes "insert".
	 */
	final void sendComment(int position,String content,String flag){
		if (AppUtils.isNetworkAvailable(context)) {
			RequestParams params = new RequestParams();
			CommentDynamic comment = comments.get(position);
			String nickname = comment.memberNickname;
			String commentid = comment.commentId;
			String friendId = comment.friendId;
			String tag = comment.tag;
			String membername = comment.memberName;
			params.addBodyParameter("membername",memberName);
			params.addBodyParameter("friendid", friendId);
			params.addBodyParameter("commentid", commentid);
			params.addBodyParameter("content", content);
			params.addBodyParameter("tag", flag);
			params.addBodyParameter("comment_type", "1");
			params.addBodyParameter("storeid", storeId+"");
			params.addBodyParameter("byname", membername);
			params.addBodyParameter("bynickname", nickname);
			BaseActivity.sendPostRequest("http://www.shop.example/mobile/index.php?act=api_friendgroup&op=comment", params);
		}else{
			AppUtils.showToast((Activity)context, context.getResources().getString(R.string.network_unavailable));
		}
	}
	
	/**
	 * The "del" request is built before the removal. postComment reads
	 * this.comments.get(position), and removing first would make it read the next comment, or go
	 * out of range on the last one.
	 */
	final void deleteComment(int position,List<CommentDynamic> comments){
		postComment(position,"del");
		comments.remove(position);
		notifyDataSetChanged();
	}
	
	/**
	 * The custom layout is set after show(), because AlertDialog installs its own content when it
	 * is first shown.
	 */
	void showCommentMenu(final int position,final List<CommentDynamic> comments){
		
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.menu_for_replay_common);
		TextView copyComment = (TextView) window.findViewById(R.id.copy_friends_content);
		copyComment.setText("复制");
		copyComment.setOnClickListener(new CopyCommentListener(this,comments,position,dialog));
		TextView deleteMoment = (TextView)window.findViewById(R.id.delete_friends_content);
		deleteMoment.setText("删除");
		deleteMoment.setOnClickListener(new DeleteCommentListener(this,position,comments,dialog));
	}
	
	/**
	 * Posts the comment at position with comment_type "0" and the given flag as tag. Unlike
	 * sendComment, it sends no store id or byname fields. deleteComment calls it with "del".
	 */
	public void postComment(int position,String flag){
		if (AppUtils.isNetworkAvailable(context)) {
			RequestParams params = new RequestParams();
			CommentDynamic comment = this.comments.get(position);
			String content = comment.content;
			String commentid = comment.friendId;
			String tag = comment.tag;
			String id	= comment.commentId;
			params.addBodyParameter("membername",this.memberName);
			params.addBodyParameter("friendid", commentid);
			params.addBodyParameter("commentid", id);
			params.addBodyParameter("content", content);
			params.addBodyParameter("tag", flag);
			params.addBodyParameter("comment_type", "0");
			BaseActivity.sendPostRequest("http://www.shop.example/mobile/index.php?act=api_friendgroup&op=comment", params);
		}else{
			AppUtils.showToast((Activity)context, context.getResources().getString(R.string.network_unavailable));
		}
	}
}
