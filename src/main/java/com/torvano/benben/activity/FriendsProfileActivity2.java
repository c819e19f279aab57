/*
 * Profile page: onCreate binds views, shows a name from username at once, and requests the
 * profile, whose FriendsProfileCallback receives this activity and can fill nickname, remarks,
 * avatarUrl and the other package-visible fields. Two pre-draw listeners share one heights list
 * and the measured flags and heights, and ScrollAlphaListener reacts to scrolling. Each onResume
 * starts the header animation after 100 ms. A remark edited in RemarkActivity returns through
 * onActivityResult and refreshHeader.
 */
package com.torvano.benben.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.LoadingDialog;
import com.torvano.benben.view.NotifyingScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友资料: a member's profile (extra "username"); "is_show_button" shows the send-message button.
 */
public class FriendsProfileActivity2 extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code matched in onActivityResult to tell the remark screen's reply apart.
	 */
	static final int REQUEST_REMARK = 1;

	Context context;
	Handler handler = new FriendsProfileHandler(this);
	LoadingDialog loadingDialog;

	String username;
	String nickname;
	String remarks;
	String avatarUrl;
	Bitmap backgroundBitmap;
	int storeId;

	View titleBarView;
	View headerView;
	View listView;
	View backgroundView;
	ImageView avatarView;
	TextView nameText;
	TextView signatureText;
	TextView sexText;
	TextView constellationText;
	TextView birthdayText;
	TextView areaText;
	TextView spacerView;

	boolean headerMeasured;
	int headerHeight;
	boolean listMeasured;
	int listHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_profile2);
		BenBenApplication.getInstance().addActivity(this);
		context = this;
		storeId = BenBenApplication.getInstance().getStoreId();
		username = getIntent().getStringExtra("username");
		loadingDialog = new LoadingDialog(this, R.style.loading_dialog, "正在获取数据");

		titleBarView = findViewById(R.id.rl_profile_titlebar);
		headerView = findViewById(R.id.ll_profile_header);
		listView = findViewById(R.id.ll_profile_info);
		backgroundView = findViewById(R.id.rl_profile_background);
		avatarView = (ImageView) findViewById(R.id.iv_profile_avatar);
		nameText = (TextView) findViewById(R.id.tv_profile_name);
		signatureText = (TextView) findViewById(R.id.tv_profile_signature);
		sexText = (TextView) findViewById(R.id.tv_profile_sex);
		constellationText = (TextView) findViewById(R.id.tv_profile_constellation);
		birthdayText = (TextView) findViewById(R.id.tv_profile_birthday);
		areaText = (TextView) findViewById(R.id.tv_profile_area);
		spacerView = (TextView) findViewById(R.id.tv_profile_spacer);

		View sendButton = findViewById(R.id.btn_profile_send);
		// Without the extra the default false hides the send button.
		sendButton.setVisibility(getIntent().getBooleanExtra("is_show_button", false) ? View.VISIBLE : View.GONE);
		sendButton.setOnClickListener(this);
		findViewById(R.id.btn_profile_remark).setOnClickListener(this);
		avatarView.setOnClickListener(this);

		// One list is handed to both listeners so they work on the same heights.
		List<Integer> heights = new ArrayList<Integer>();
		headerView.getViewTreeObserver().addOnPreDrawListener(new HeaderHeightListener(this, heights));
		listView.getViewTreeObserver().addOnPreDrawListener(new ListHeightListener(this, heights));
		((NotifyingScrollView) findViewById(R.id.sv_profile)).setOnScrollChangedListener(new ScrollAlphaListener(this));

		// Before the profile arrives remarks and nickname are null, so the username shows.
		refreshHeader();
		loadProfile();
	}

	private void loadProfile() {
		// Offline, no request is made and the header stays at the username.
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showToast(this, getResources().getString(R.string.check_network));
			return;
		}
		loadingDialog.show();
		sendGetRequest("http://www.appserver.example/phoneapi/index.php?act=socializing_setting&op=get_member_infopro&tag=me"
				+ "&member_name=" + username + "&store_id=" + storeId, new FriendsProfileCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new handler is made on each resume, so the header animation replays every time,
		// including on return from RemarkActivity.
		new BaseProfileHandler(this).postDelayed(
				new AnimationStarter(this, AnimationUtils.loadAnimation(this, R.anim.profile_header_in)), 100);
	}

	/** The name shown: the remark, else the nickname, else the member name. */
	final void refreshHeader() {
		// Example: remarks is the string "null" and nickname is set, so the nickname shows.
		if (isSet(remarks)) {
			nameText.setText(remarks);
		} else if (isSet(nickname)) {
			nameText.setText(nickname);
		} else {
			nameText.setText(username);
		}
	}

	/**
	 * Treats the literal string "null" the same as null or empty.
	 */
	static boolean isSet(String s) {
		return !TextUtils.isEmpty(s) && !"null".equals(s);
	}

	final void loadBackgroundImage(String url) {
		new BackgroundImageLoader(this, url).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_profile_avatar:
			// With no avatar url, tapping the avatar does nothing.
			if (isSet(avatarUrl)) {
				startActivity(new Intent(this, ShowAvatarBigImgActivity.class).putExtra("avatar_url", avatarUrl));
			}
			break;
		case R.id.btn_profile_send:
			// The chat id comes from AppUtils, combining the username with the store id.
			startActivity(new Intent(this, ChatActivity.class).putExtra("userId", AppUtils.getChatUserName(username, storeId)));
			break;
		case R.id.btn_profile_remark:
			startActivityForResult(new Intent(this, RemarkActivity.class).putExtra("membernameby", username)
					.putExtra("friend_nickname", nickname).putExtra("friend_remarks", remarks), REQUEST_REMARK);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit or missing data leaves the current remarks and header unchanged.
		if (requestCode == REQUEST_REMARK && resultCode == RESULT_OK && data != null) {
			remarks = data.getStringExtra("remarks");
			refreshHeader();
		}
	}
}
