/*
 * Shows the comments on one circle post as list rows and posts new comments, replies and deletions
 * to the server as form requests. The constructor reads the signed-in user's name, nickname and
 * store id once, and binds the bottom input bar's send button to a CommentSubmitListener. getView
 * attaches ReplyClickListeners to each row's names and text, and those lead on to
 * ReplySubmitListener and the copy and delete dialog listeners. All of them edit the caller's
 * comments list in place, call notifyDataSetChanged, and then call back into this adapter to post
 * the change.
 */
package com.torvano.benben.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.easemob.easeui.utils.EaseUserUtils;
import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic.CommentDynamic;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	Context context;
	List<CommentDynamic> comments;
	/**
	 * Compared with each comment's memberName to tell the user's own comments from others', and
	 * sent as membername on every request.
	 */
	String userName;
	/**
	 * The reply bar and the bottom bar take turns: the reply bar is shown while replying to a
	 * comment, and the bottom bar is shown for top-level comments.
	 */
	RelativeLayout replyLayout;
	RelativeLayout bottomLayout;
	/**
	 * Read once in the constructor and sent as storeid on top-level comments and on replies.
	 */
	int storeId;
	private String friendId;
	String nickName;

	public CommentListAdapter(List<CommentDynamic> comments,Context context,RelativeLayout replyLayout,RelativeLayout bottomLayout,String friendId){
		this.comments = comments;
		this.context = context;
		this.replyLayout = replyLayout;
		this.bottomLayout = bottomLayout;
		this.friendId = friendId;
		userName = UserSession.getInstance().getUserName();
		nickName = ProfileManager.getInstance().getNickname();
		storeId = BenBenApplication.getInstance().getStoreId();
		// bottomLayout must contain views with the ids comment and comment_submit. The send
		// button's listener is set only here, so a second adapter built over the same layout
		// replaces the first one's handler.
		EditText inputText = (EditText) bottomLayout.findViewById(R.id.comment);
		Button submit = (Button) bottomLayout.findViewById(R.id.comment_submit);
		submit.setOnClickListener(new CommentSubmitListener(this, inputText, context, comments, friendId));
	}
	@Override
	public int getCount() {
		// The comments list must not be null; the constructor does not check it.
		return comments.size();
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
		// A new row is inflated on every call and convertView is never reused, so visibility and
		// listeners are always built fresh for the current position.
		convertView = View.inflate(context,R.layout.comment_item, null);
		TextView commentContent = (TextView) convertView.findViewById(R.id.comment_content);
		TextView partialName = (TextView) convertView.findViewById(R.id.partial_name);
		TextView completeName = (TextView) convertView.findViewById(R.id.complete_name);
		TextView reply =  (TextView) convertView.findViewById(R.id.reply);
		CommentDynamic comment = comments.get(position);
		String commentContent2 = comment.content;
		String memberName = comment.memberName;
		String nickname = comment.memberNickname;
		String commentType = comment.commentType;
		String byName = comment.byName;
		String byNickname = comment.byNickname;
		// Tapping the commenter's name opens that member's profile, or the user's own circle when
		// the name is theirs.
		partialName.setOnClickListener(new ReplyClickListener(this, memberName));
		// commentType "0" marks a plain comment with one name. Any other value is drawn as a
		// reply, showing the reply marker and the replied-to name.
		if(commentType.equals("0")){
			reply.setVisibility(View.GONE);
			completeName.setVisibility(View.GONE);
			// The literal string "null" counts as a missing nickname. For example, nickname "null"
			// with memberName "u12" shows "u12".
			if(!TextUtils.isEmpty(nickname)&&!"null".equals(nickname)){
				partialName.setText(nickname);
			}else{
				partialName.setText(memberName);
			}
		}else{
			reply.setVisibility(View.VISIBLE);
			completeName.setVisibility(View.VISIBLE);
			// If the contact lookup throws, the exception is printed and the names in this row
			// stay as they were inflated.
			try {
				int currentUserId = BenBenApplication.getInstance().getCurrentUserId();
				// Contacts are matched on the chat user name built from the member name and the
				// current user id, not on the raw member name.
				String chatByName = AppUtils.getChatUserName(byName,currentUserId);
				List<String> contactUserNames = EMContactManager.getInstance().getContactUserNames();
				//如果好友列表中包含被回复人，则显示好友名称，否则显示设置的昵称
				if(contactUserNames.contains(chatByName)){
					EaseUserUtils.setUserNick(byName, completeName);
				}else if(TextUtils.isEmpty(byNickname)||"null".equals(byNickname)){
					completeName.setText(byName);
				}else{
					completeName.setText(byNickname);
				}
				// The commenter's label follows the same order as the replied-to name: contact
				// name first, then nickname, then member name.
				if(contactUserNames.contains(AppUtils.getChatUserName(memberName,currentUserId))){
					EaseUserUtils.setUserNick(memberName, partialName);
				}else if(TextUtils.isEmpty(nickname)||"null".equals(nickname)){
					partialName.setText(memberName);
				}else{
					partialName.setText(nickname);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		commentContent.setText(commentContent2);
		// Tapping the text opens the copy and delete dialog for the user's own comment. For anyone
		// else's comment it opens the reply bar aimed at this position.
		commentContent.setOnClickListener(new ReplyClickListener(this,position,commentContent));
		completeName.setOnClickListener(new ReplyClickListener(this, byName));
		return convertView;
	}

	/**
	 * Posts a top-level comment. The body always carries tag "insert" and comment_type "0", and
	 * takes membername from the adapter's userName field. When offline it only shows a toast; the
	 * row the caller already added stays in the list.
	 */
	protected void submitComment(String result,String userName,String friendId,String commentId,String tag) {
		if(AppUtils.isNetworkAvailable(context)){
			RequestParams params = new RequestParams();
			params.addBodyParameter("membername", this.userName);
			params.addBodyParameter("friendid", friendId);
			params.addBodyParameter("commentid", commentId);
			params.addBodyParameter("content", result);
			params.addBodyParameter("tag", "insert");
			params.addBodyParameter("storeid", storeId+"");
			params.addBodyParameter("comment_type", "0");
			BaseActivity.sendPostRequest("http://www.app.example/mobile/index.php?act=api_friendgroup&op=comment",params);
		}else{
			// The cast requires the adapter's context to be an Activity.
			AppUtils.showToast((Activity)context, context.getResources().getString(R.string.network_is_not_connect));
		}
	}

	/**
	 * The dialog is shown first and its window content is then replaced by the custom layout, so
	 * tv_copy and tv_delete are looked up in that layout. Each action captures this position and
	 * closes the dialog when done.
	 */
	void showOperationDialog(int position, List<CommentDynamic> comments) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.item_dynamic_operation);

		TextView tv_copy = (TextView) window.findViewById(R.id.tv_copy);
		tv_copy.setText("复制");
		tv_copy.setOnClickListener(new CopyCommentListener2(this, comments, position, dialog));

		TextView tv_delete = (TextView) window.findViewById(R.id.tv_delete);
		tv_delete.setText("删除");
		tv_delete.setOnClickListener(new DeleteCommentListener2(this, position, comments, dialog));
	}

	/**
	 * operateComment reads the entry at position to get its ids and content, so it has to run
	 * before the removal. In the other order it would post the following comment's data. The row
	 * is removed locally even when offline.
	 */
	final void deleteComment(int position, List<CommentDynamic> comments) {
		operateComment(position, "del");
		comments.remove(position);
		notifyDataSetChanged();

	}
	/**
	 * Builds a reply to the comment at position. That comment's author and nickname are sent as
	 * byname and bynickname, and its id is sent as commentid, with comment_type "1". Callers
	 * append the new reply at the end of the list, so position still points at the target here.
	 */
	public void replyComment(int position,String result,String tag) {
		if(AppUtils.isNetworkAvailable(context)){
			RequestParams params = new RequestParams();
			CommentDynamic comment = comments.get(position);
			String byname = comment.memberName;
			String commentId = comment.id;
			String friendid = comment.friendId;
			String linkid = comment.commentId;
			String bynickname = comment.memberNickname;
			params.addBodyParameter("membername", userName);
			params.addBodyParameter("friendid", friendid);
			params.addBodyParameter("commentid", commentId);
			params.addBodyParameter("content", result);
			params.addBodyParameter("tag", tag);
			params.addBodyParameter("comment_type", "1");
			params.addBodyParameter("byname",byname);
			params.addBodyParameter("bynickname",bynickname);
			params.addBodyParameter("storeid", storeId+"");
			BaseActivity.sendPostRequest("http://www.app.example/mobile/index.php?act=api_friendgroup&op=comment",params);
		}else{
			AppUtils.showToast((Activity)context, context.getResources().getString(R.string.network_is_not_connect));
		}

	}
	/**
	 * Sends the comment's own id as commentid along with its content and the given tag, for
	 * example "del" from deleteComment. comment_type is "0" and no storeid is sent.
	 */
	public void operateComment(int position,String tag) {
		if(AppUtils.isNetworkAvailable(context)){
			RequestParams params = new RequestParams();
			CommentDynamic comment = comments.get(position);
			String content = comment.content;
			String friendid = comment.friendId;
			String commentId = comment.commentId;
			String linkid = comment.id;
			params.addBodyParameter("membername", userName);
			params.addBodyParameter("friendid", friendid);
			params.addBodyParameter("commentid", linkid);
			params.addBodyParameter("content", content);
			params.addBodyParameter("tag", tag);
			params.addBodyParameter("comment_type", "0");
			BaseActivity.sendPostRequest("http://www.app.example/mobile/index.php?act=api_friendgroup&op=comment",params);
		}else{
			AppUtils.showToast((Activity)context, context.getResources().getString(R.string.network_is_not_connect));
		}

	}
	
	

}
