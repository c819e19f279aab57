/*
 * Lists friend and group invitations and lets the user accept or refuse the pending ones. getView
 * binds each InviteMessage to a recycled row, asks the app server for the sender's avatar and
 * nickname, and picks which buttons show from the message status. Accepting goes through accept,
 * which shows a progress dialog and runs AcceptInvitationTask on a new thread; refusing goes
 * through RefuseClickListener, which calls refuse on a new thread. Both paths write the new status
 * ordinal through inviteDao and change the row's button on the UI thread.
 */
package com.torvano.benben.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.search.InviteMessageDao;
import com.torvano.benben.domain.InviteMessage;
import com.torvano.benben.domain.InviteMessage.InviteMesageStatus;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

/**
 * "申请与通知"adapter
 * 新的朋友
 * 
 */
public class NewFriendsAdapter extends ArrayAdapter<InviteMessage> {

	/**
	 * Package-private because the listeners and tasks in this package read it.
	 * AcceptInvitationTask and refuse cast it to Activity, so this adapter must be built with an Activity.
	 */
	Context context;
	/**
	 * Opened once per adapter from the same context; every accept and refuse writes its status
	 * change through it.
	 */
	InviteMessageDao inviteDao;

	public NewFriendsAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		inviteDao = new InviteMessageDao(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewFriendsViewHolder holder;
		// Rows are inflated once and then reused; the holder stored as the view's tag lets a
		// reused row skip the findViewById lookups.
		if (convertView == null) {
			holder = new NewFriendsViewHolder();
			convertView = View.inflate(context, R.layout.row_invite_msg, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.reasonView = (TextView) convertView.findViewById(R.id.message);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.name);
			holder.acceptButton = (Button) convertView.findViewById(R.id.agree_btn);
			holder.refuseButton = (Button) convertView.findViewById(R.id.refuse_btn);
			holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.ll_btn);
			holder.groupNameView = (TextView) convertView.findViewById(R.id.tv_group_name);
			convertView.setTag(holder);
		} else {
			holder = (NewFriendsViewHolder) convertView.getTag();
		}
		
		// Labels are read from resources each time a row is bound, so they follow the context's
		// current configuration.
		final String BEAGREED = context.getResources().getString(R.string.Has_agreed_to_your_friend_request);
		String acceptText = context.getResources().getString(R.string.Accept_to);
		String addText = context.getResources().getString(R.string.Apply_to_the_friend_reason);
		String groupApplyText = context.getResources().getString(R.string.Apply_to_the_group_of);
		String acceptedText = context.getResources().getString(R.string.Have_agreed_with);
		String rejectedText = context.getResources().getString(R.string.Has_refused_to);
		String refuseText = context.getResources().getString(R.string.Refuse_to);
		final String BEREFUSED = context.getResources().getString(R.string.Request_add_friend_refused);

		// 设置用户昵称以及头像
		final InviteMessage msg = getItem(position);
		if (msg != null) {

			// A non-null group id marks a group application and shows the group name block; for
			// friend invitations the block is hidden so a recycled row does not keep an earlier
			// group's name.
			if(msg.getGroupId() != null){ //显示群聊提示
				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.groupNameView.setText(msg.getGroupName());
			}else{
				holder.actionLayout.setVisibility(View.GONE);
			}
			// The stored reason is shown first; the status branches below may overwrite it.
			holder.reasonView.setText(msg.getReason());
			
			/*
			 * 头像和名字,从应用服务器获取。
			 * 用msg.getFrom()截取电话号码。
			 */
			int storeId = BenBenApplication.getInstance().getStoreId();
			// Sender ids must have at least 11 characters or substring throws; only those first 11
			// characters are used as the phone number.
			String phone = msg.getFrom().substring(0, 11);
			// Recording the number on the holder lets AddFriendCallback drop a late reply meant
			// for the item this row showed before.
			holder.phone = phone;
			// With no network no request is sent, and the avatar and nickname views keep whatever
			// the recycled row last showed.
			if (AppUtils.isNetworkConnected(context)) {
				HttpUtils utils = new HttpUtils();
				String requestUrl = "http://www.app-server.example/mobile/index.php?act=chat&op=add_friend&username="
						+ phone
						+ "&storeid="
						+ storeId;
				// A request goes out on every bind, including rebinds while scrolling; the reply
				// arrives later on the callback.
				utils.send(HttpMethod.GET, requestUrl, new AddFriendCallback(this,holder,phone));
			}
			
			// 设置按钮点击事件
			if (msg.getStatus() == InviteMesageStatus.BEAGREED) { // 对方同意了你的好友请求
				holder.acceptButton.setVisibility(View.GONE);
				holder.refuseButton.setVisibility(View.GONE);
				holder.reasonView.setText(BEAGREED);
			} else if (msg.getStatus() == InviteMesageStatus.BEREFUSED) { // 好友请求被拒绝
				holder.acceptButton.setVisibility(View.GONE);
				holder.refuseButton.setVisibility(View.GONE);
				holder.reasonView.setText(BEREFUSED);
			} else if (msg.getStatus() == InviteMesageStatus.BEINVITEED
					|| msg.getStatus() == InviteMesageStatus.BEAPPLYED) { // 如果对方申请加你为好友,点击接受按钮同意加好友
				holder.acceptButton.setVisibility(View.VISIBLE);
				holder.refuseButton.setVisibility(View.VISIBLE);
				holder.acceptButton.setEnabled(true);
				holder.refuseButton.setEnabled(true);
				holder.refuseButton.setBackgroundResource(android.R.drawable.btn_default);
				holder.refuseButton.setText(refuseText);
				holder.acceptButton.setBackgroundResource(android.R.drawable.btn_default);
				holder.acceptButton.setText(acceptText);
				if (msg.getStatus() == InviteMesageStatus.BEINVITEED) {
					
					// For a friend invitation the default text replaces only a null reason, while
					// the group branch below also replaces an empty one.
					if (msg.getReason() == null) {
						// 如果没写理由
						holder.reasonView.setText(addText);
					}
				} else { // 申请加群
					if(TextUtils.isEmpty(msg.getReason())){
						holder.reasonView.setText(groupApplyText + msg.getGroupName());
					}
				}
				// New listeners are set on every bind so taps act on this row's current message
				// and holder.
				holder.refuseButton.setOnClickListener(new RefuseClickListener(this,holder,msg));
				holder.acceptButton.setOnClickListener(new AcceptClickListener(this,holder,msg));
				
			} else if (msg.getStatus() == InviteMesageStatus.AGREED) { // 已经同意对方的好友请求
				// An accepted row shows the accept button as a disabled plain label, the same
				// state AcceptSuccessTask leaves after a live accept.
				holder.acceptButton.setVisibility(View.VISIBLE);
				holder.refuseButton.setVisibility(View.GONE);
				holder.acceptButton.setText(acceptedText);
				holder.acceptButton.setBackgroundDrawable(null);
				holder.acceptButton.setEnabled(false);
			} else if (msg.getStatus() == InviteMesageStatus.REFUSED) { // 已经拒绝对方的好友请求
				holder.refuseButton.setVisibility(View.VISIBLE);
				holder.acceptButton.setVisibility(View.GONE);
				holder.refuseButton.setText(rejectedText);
				holder.refuseButton.setBackgroundDrawable(null);
				holder.refuseButton.setEnabled(false);
			}

		}
		return convertView;
	}

	/**
	 * 拒绝按钮点击事件
	 * 
	 * @param button
	 * @param msg
	 */
	protected void refuse(final Button button, final InviteMessage msg) {
		// The SDK call blocks, so RefuseClickListener runs this on a new thread; the button changes
		// on the UI thread. Status, database and button change only if the SDK call does not
		// throw. On EaseMobException the error is only printed.
		try {
			EMChatManager.getInstance().refuseInvitation(msg.getFrom());
			// The status is set after the SDK call returns, and it is stored as the enum ordinal,
			// the same encoding AcceptInvitationTask writes.
			msg.setStatus(InviteMesageStatus.REFUSED);
			
			// 更新db
			ContentValues values = new ContentValues();
			values.put("status", msg.getStatus().ordinal());
			inviteDao.updateMessage(msg.getId(), values);
			
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					button.setText(context.getResources().getString(R.string.Has_refused_to));
					button.setBackgroundDrawable(null);
					button.setEnabled(false);
				}
			});
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同意好友请求或者群申请
	 * 
	 * @param button
	 * @param msg
	 */
	final void accept(final Button button, final InviteMessage msg) {
		// The dialog is made and shown on the UI thread before the worker starts;
		// AcceptSuccessTask or AcceptFailureTask dismisses it.
		final ProgressDialog pd = new ProgressDialog(context);
		String str1 = context.getResources().getString(R.string.Are_agree_with);
		final String str2 = context.getResources().getString(R.string.Have_agreed_with);
		final String str3 = context.getResources().getString(R.string.Agree_with_failure);
		pd.setMessage(str1);
		// Touches outside the dialog cannot close it while the SDK call is running.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		
		// str2 becomes the done label on success and str3 the prefix placed before the exception
		// message on failure.
		new Thread(new AcceptInvitationTask(this,msg,pd,button,str2,str3)).start();
	}
}
