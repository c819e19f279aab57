/*
 * Adds a chat contact through a search-then-confirm flow. onCreate pre-fills the search box from
 * intent extras. searchContact sends a GET lookup to the shop server, and its callback receives
 * the activity. showSearchResult fills nameView, username and the avatar from the JSON reply and
 * reveals the info layout. addContact then reads the name shown in nameView, so it depends on a
 * successful search having run first. It rejects the user's own name and existing contacts,
 * prepares progressDialog and opens an input dialog whose listeners are handed this activity.
 */
package com.torvano.benben.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.easeui.widget.EaseAlertDialog;
import com.google.gson.Gson;
import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.FriendsBean;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加好友页面
 */
public class AddContactActivity extends BaseActivity {
	SharedPreferences sayHelloPrefs;
	String pendingText = null;
	/**
	 * Set only by showSearchResult, from the "datas.username" field of the lookup reply.
	 */
	String username;
	private EditText searchInput;
	/**
	 * Chat store id read once in onCreate and sent as the storeid query parameter of every lookup.
	 */
	int storeId;
	private LinearLayout infoLayout;
	private TextView nameView;
	private ImageView avatarView;
	private Button actionButton;
	private InputMethodManager inputMethodManager;
	ProgressDialog progressDialog;

	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);
		BenBenApplication.getInstance().addActivity(this);
		storeId = BenBenApplication.getInstance().getChatStoreId();
		titleView = (TextView) findViewById(R.id.title);
		searchInput = (EditText) findViewById(R.id.edit_note);
		sayHelloPrefs = getSharedPreferences("sayhello", Context.MODE_PRIVATE);
		String addText=getIntent().getStringExtra("addText");
		String member_name=getIntent().getStringExtra("member_name");
		// The extra must be at least 11 characters long, or substring throws; only its first 11
		// characters are used, e.g. "13800138000xyz" becomes "13800138000".
		if (member_name!=null){
			String mobile=member_name.substring(0, 11);
			searchInput.setText(mobile);
		}

		// All spaces are removed first, then everything from index 7 on is used, so both branches
		// give the same result. For example, "benben:alice" gives "alice". Text shorter than 7
		// characters after space removal makes substring throw.
		if (addText!=null &&addText.contains("benben")){
			if (addText.contains(" ")){
				addText=addText.replace(" ", "");
				String contactName=addText.substring(7);
				searchInput.setText(contactName);
			}else{
				String contactName=addText.substring(7);
				searchInput.setText(contactName);
			}
		}
		String name = getResources().getString(R.string.addcontact);
		titleView.setText(name);

		String text = getResources().getString(R.string.benben_open);
		searchInput.setHint(text);
		infoLayout = (LinearLayout) findViewById(R.id.add_contact_info_layout);
		nameView = (TextView) findViewById(R.id.name);
		actionButton = (Button) findViewById(R.id.action_btn);
		avatarView = (ImageView) findViewById(R.id.avatar);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	// 查询账户是否存在成功之后的回调
	public void showSearchResult(String result) {
		try {
			JSONObject job;
			job = new JSONObject(result);
			// A reply without a "result" key throws JSONException, which is only printed, so the
			// screen stays unchanged.
			String status = job.getString("result");
			if (status.equals("ok")) {
				Gson gson = new Gson();
				FriendsBean bean;
				// The same reply text is parsed a second time into FriendsBean, whose datas part
				// carries username and avatar.
				bean = gson.fromJson(result, FriendsBean.class);
				username = bean.datas.username;
				String imgurl = bean.datas.avatar;
				nameView.setText(username);
				// A non-null avatar is a file name appended to the upload folder URL, e.g. "a.jpg"
				// becomes ".../useravatar/a.jpg".
				if (imgurl==null){
					avatarView.setImageResource(R.drawable.om_default_portrait);
				}else {
					String imguri="http://www.shop.example/data/upload/mobile/useravatar/"+imgurl;
					BitmapUtils utils=new BitmapUtils(currentActivity);
					utils.display(avatarView, imguri);
				}
				// The info layout only becomes visible on an "ok" reply, so addContact can only be
				// reached once nameView holds a found user.
				infoLayout.setVisibility(View.VISIBLE);
			}else {
				AppUtils.showToast(this, "用户不存在");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	// 第一步 查询是否有用户
	public void searchContact(View v) {
		final String name = searchInput.getText().toString();
		String description = actionButton.getText().toString();
		// The request is sent only while the button label equals the search string; with any other
		// label a click does nothing.
		if (getString(R.string.button_search).equals(description)) {
			if (TextUtils.isEmpty(name)) {
				new EaseAlertDialog(this, R.string.hx_add_contact_of_empty).show();
				return;
			}

			if (AppUtils.isNetworkAvailable(currentActivity)){
				// 10-second timeout; the search text is URI-encoded, but storeId is appended as a
				// plain number.
				HttpUtils utils=new HttpUtils(10*1000);
				String url="http://www.shop.example/mobile/index.php?act=chat&op=add_friend&username="+Uri.encode(name)+"&storeid="+storeId;
				utils.send(HttpMethod.GET, url, new AddContactCallback(this));

			}else {
				AppUtils.showToast(currentActivity, "请检查网络连接!");
			}
		}
	}

	/**
	 * add friend
	 */
	public void addContact(View view) {
		// The logged-in chat user is converted with AppUtils.toMemberName before it is compared
		// with the found name, so both use the same member-name form.
		if(AppUtils.toMemberName(EMChatManager.getInstance().getCurrentUser()).equals(nameView.getText().toString())){
			new EaseAlertDialog(this, R.string.not_add_myself).show();
			return;
		}

		// The contacts map is keyed by user name. Among existing contacts, blacklisted ones get
		// the "already in list" message and all others get the "is a friend" message; either way
		// nothing is sent.
		if(BenBenHelper.getInstance().getContacts().containsKey(nameView.getText().toString())){
			//let the user know the contact already in your contact list
			if(EMContactManager.getInstance().getBlackListUsernames().contains(nameView.getText().toString())){
				new EaseAlertDialog(this, R.string.user_already_in_contactlist).show();
				return;
			}
			new EaseAlertDialog(this, R.string.This_is_a_friend).show();
			return;
		}
		
		// The dialog is created and configured here but not shown by this method; it is kept in
		// the field so code holding the activity can reach it.
		progressDialog = new ProgressDialog(currentActivity);
		String stri = getResources().getString(R.string.Is_sending_a_request);
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);

		AlertDialog.Builder alterDialog = new AlertDialog.Builder(currentActivity);
		View view1 = View.inflate(currentActivity, R.layout.dialog_inputedittext, null);
		AlertDialog myAlterDialog = alterDialog.create();
		// Zero padding lets the inflated layout fill the whole dialog.
		myAlterDialog.setView(view1, 0, 0, 0, 0);
		Button cancelRefund = (Button) view1.findViewById(R.id.refunds_cancel);
		Button conFirmaly = (Button) view1.findViewById(R.id.refunds_confirm);
		EditText reund_money = (EditText) view1.findViewById(R.id.edit_money);

		// The confirm listener gets the activity, the dialog's text field and the dialog. The
		// on-show listener gets the same field, and cancel gets the dialog.
		conFirmaly.setOnClickListener(new AddContactClickListener(this, reund_money, myAlterDialog));
		cancelRefund.setOnClickListener(new DismissDialogClickListener(this, myAlterDialog));
		myAlterDialog.setOnShowListener(new ShowKeyboardOnShowListener(this, reund_money));
		myAlterDialog.show();
	}

	@Override
	public void back(View view) {
		finish();
	}

}
