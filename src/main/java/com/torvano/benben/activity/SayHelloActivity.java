/*
 * Shows the profile card of a nearby user, passed in as a NearByInfo extra, and lets the viewer
 * greet or message them. onCreate reads the extras and fills in the avatar, display name, distance
 * and gender icon. initStatusBar then sends a request for the user's friend-circle posts to
 * SayHelloCallback, and parseFriendGroup turns such a response into up to three photo thumbnails.
 * onClick sends the back bar, the greet button, the profile row and the avatar to their screens.
 * The "Tag" extra, read once in onCreate, decides both the button label and what the button passes
 * to ChatActivity.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMContactManager;
import com.easemob.easeui.utils.EaseUserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.MeCircleDynamicBean;
import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic;
import com.torvano.benben.domain.NearByInfoBean.NearByInfo;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 打招呼落地页
 */
public class SayHelloActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * These view fields are filled by xUtils when ViewUtils.inject runs in onCreate, and they stay
	 * null until then.
	 */
	@ViewInject(R.id.back_layout)
	private LinearLayout backLayout;
	@ViewInject(R.id.title_tv)
	private TextView titleText;
	@ViewInject(R.id.sayhello_personal_layout)
	private LinearLayout personalLayout;
	@ViewInject(R.id.sayhello_head_img)
	private ImageView avatarImage;
	@ViewInject(R.id.sayhello_member_sex_img)
	private ImageView genderImage;
	@ViewInject(R.id.contact_personal_nickname_tv)
	private TextView nicknameText;
	@ViewInject(R.id.sayhello_distance_tv)
	private TextView distanceText;
	@ViewInject(R.id.sayhello_group_img1)
	private ImageView groupImage1;
	@ViewInject(R.id.sayhello_group_img2)
	private ImageView groupImage2;
	@ViewInject(R.id.sayhello_group_img3)
	private ImageView groupImage3;
	@ViewInject(R.id.sayhello_group_btn)
	private Button sayHelloButton;

	
	/**
	 * The chat store id from the application, combined with userName to form the chat account name
	 * used for the friend check.
	 */
	private int storeId;
	private String userName;//对方用户名
	private String avatarFileName;//头像名称
	/**
	 * Taken from the "member_name" extra and used only to build the chat id the greet button
	 * opens, while userName comes from the NearByInfo.
	 */
	private String memberName;
	private String avatarUrl;//头像地址
	
	/**
	 * Friend-circle photo paths, each stored as post id, slash, file name and appended by
	 * parseFriendGroup; the list's size decides how many thumbnails show.
	 */
	private List<String> imageNames = new ArrayList<String>();
	private String groupId;
	private String tag;//"1" 时按钮显示发消息，否则显示打招呼
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_2_sayhello);
		BenBenApplication.getInstance().addActivity(SayHelloActivity.this);
		// This must run before initViews, which uses the injected view fields.
		ViewUtils.inject(currentActivity);
		AppUtils.setupActivity(currentActivity);
		storeId = BenBenApplication.getInstance().getChatStoreId();
		// Read before initViews, which calls equals on it, so the "Tag" extra must be present.
		tag = getIntent().getStringExtra("Tag");//打招呼标记 用来判断按钮的显示问题
		memberName = getIntent().getStringExtra("member_name");
		// The NearByInfo is used below without a null check, so the "personal" extra is required.
		NearByInfo info = (NearByInfo) getIntent().getSerializableExtra("personal");
		initViews();
		
		String member_nickname = info.memberNickname;
		int distance = info.distance;
		avatarFileName = info.memberAvatar;
		// Kept in a field for the big-image viewer that onClick opens from the avatar.
		avatarUrl = "http://www.app-server.example/data/upload/mobile/useravatar/" + avatarFileName;
		userName = info.memberName;//对方用户名
		String gender = info.memberSex;
		System.out.println("---member_nickname" + member_nickname);
		System.out.println("----member_name" + userName);
		// Only the literal text "null" counts as no avatar here; any other value, including an
		// empty one, is appended to the upload path and loaded.
		if (!"null".equals(avatarFileName)) {
			String avatar = "http://www.app-server.example/data/upload/mobile/useravatar/" + avatarFileName;
			ImageLoader.getInstance().displayImage(avatar, avatarImage);
		} else {
			avatarImage.setImageResource(R.drawable.avatar_default);
		}
		

		try {
			// Friends are matched by chat account name, built from userName and storeId, against
			// the chat SDK's contact list. Friends get their remark through EaseUserUtils; others
			// get their nickname, or the user name when the nickname is null or empty.
			String imageUserName = AppUtils.getChatUserName(userName, storeId);
			if (EMContactManager.getInstance().getContactUserNames().contains(imageUserName)) {//好友显示备注
				EaseUserUtils.setUserNick(userName, nicknameText);
			} else {
				if (member_nickname != null && !member_nickname.equals("")) {//非好友显示昵称
					nicknameText.setText(member_nickname);
				} else {
					nicknameText.setText(userName);//非好友显示用户名
				}
			}
		} catch (Exception e) {
			// A failure in the contact lookup is only printed, so the nickname may stay unset
			// while the rest of the page still fills.
			e.printStackTrace();
		}
		
		// For example, a distance of 350 shows as "350米以内".
		distanceText.setText(distance + "米以内");

		// Any gender text other than 女 or 男, null included, hides the icon.
		if ("女".equals(gender)) {
			genderImage.setVisibility(View.VISIBLE);
			genderImage.setImageResource(R.drawable.ql_woman_icon);
		} else if ("男".equals(gender)) {
			genderImage.setVisibility(View.VISIBLE);
			genderImage.setImageResource(R.drawable.ql_man_icon);
		} else {
			genderImage.setVisibility(View.GONE);
		}
		// Called last, after userName is set, because the request URL is built from it.
		initStatusBar();

	}
	
	/**
	 * Wires the four clickable views to onClick and sets the title and button label: Tag "1" gives
	 * "发消息", any other value gives "打招呼".
	 */
	private void initViews() {
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleText.setText("详细资料");
		personalLayout.setOnClickListener(this);
		if (tag.equals("1")) {
			sayHelloButton.setText("发消息");
		} else {
			sayHelloButton.setText("打招呼");
		}
		sayHelloButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
	}
	
	public void initStatusBar() {
		// When offline, no request is sent and a network-error toast appears, so the thumbnails
		// stay empty. The query asks for page 1 with limit 25 and tag=me, using the application
		// store id rather than the chat store id held in storeId.
		if (AppUtils.isNetworkAvailable(currentActivity)) {
			int ids = BenBenApplication.getInstance().getStoreId();
			String url1 = "http://www.app-server.example/mobile/index.php?act=api_friendgroup&op=get_info&membername=" + encodeParam(userName) + "&page=1&limit=25&tag=me&storeid=" + ids;
			// The response goes to SayHelloCallback, which holds this activity.
			sendGetRequest(url1, new SayHelloCallback(this));
			
		} else {
			AppUtils.showToast(currentActivity, getResources().getString(R.string.prompt_network_error));
		}
		
	}

	/**
	 * Percent-encodes a query value in UTF-8, so "a b" becomes "a+b", and a null value becomes the
	 * text "null". Java always supports UTF-8, so the fallback that returns the raw value is not
	 * reached in practice.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return String.valueOf(value);
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}


	/**
	 * 解析朋友圈内容
	 * 
	 * @param result
	 */
	protected void parseFriendGroup(String result) {
		// Parses a friend-circle response with Gson and adds every photo of every post to
		// imageNames, then loads the first one to three into the thumbnails. A null result or
		// malformed JSON adds nothing, but the switch still runs on whatever imageNames already
		// holds.
		try {
			Gson gson = new Gson();
			if (result != null) {
				MeCircleDynamicBean bean = gson.fromJson(result, MeCircleDynamicBean.class);
				ArrayList<MeCircleDynamic> meCircleDynamics = bean.datas.dynamics;
				for (int num = 0; num < meCircleDynamics.size(); num++) {
					String member_photo = meCircleDynamics.get(num).memberPhoto;
					// Overwritten on each post, so it ends as the last post's id; each photo
					// name below is stored with its own post's id in front.
					groupId = meCircleDynamics.get(num).groupId;
					if (member_photo != null && !TextUtils.isEmpty(member_photo)) {
						// A post's photos arrive comma-separated: post id 7 with "a.jpg,b.jpg"
						// adds "7/a.jpg" and then "7/b.jpg".
						String[] separatePhotos = member_photo.split(",");
						for (int imgindex = 0; imgindex < separatePhotos.length; imgindex++) {
							String imageName = separatePhotos[imgindex];
							imageNames.add(groupId + "/" + imageName);
						}
					}
				}
			}

			
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// The count picks the thumbnails: 0 shows none, 1 fills the first, 2 the first two, and 3
		// or more the first three in list order, so later photos are not shown.
		switch (imageNames.size()) {
		case 0:
			break;
		case 1:
			String imageUrl1 = "http://www.app-server.example/data/upload/mobile/friendgroup/" + imageNames.get(0);
			ImageLoader.getInstance().displayImage(imageUrl1, groupImage1);
			break;
		case 2:
			String imageUrl2 = "http://www.app-server.example/data/upload/mobile/friendgroup/" + imageNames.get(0);
			ImageLoader.getInstance().displayImage(imageUrl2, groupImage1);
			String imageUrl22 = "http://www.app-server.example/data/upload/mobile/friendgroup/" + imageNames.get(1);
			ImageLoader.getInstance().displayImage(imageUrl22, groupImage2);
			break;
		default:
			String imageUrl = "http://www.app-server.example/data/upload/mobile/friendgroup/" + imageNames.get(0);
			ImageLoader.getInstance().displayImage(imageUrl, groupImage1);
			String imageUrl3 = "http://www.app-server.example/data/upload/mobile/friendgroup/" + imageNames.get(1);
			ImageLoader.getInstance().displayImage(imageUrl3, groupImage2);
			String imageUrl33 = "http://www.app-server.example/data/upload/mobile/friendgroup/" + imageNames.get(2);
			ImageLoader.getInstance().displayImage(imageUrl33, groupImage3);
			break;
		}
	}

	/**
	 * Handles the four views wired in initViews; any other id falls to default and does nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:// 返回
			finish();
			break;
		case R.id.sayhello_group_btn:// 打招呼
			// The chat id is built from memberName, the "member_name" extra, and the current chat
			// store id.
			int chatstoreId = BenBenApplication.getInstance().getChatStoreId();
			String hChatName = AppUtils.getChatUserName(memberName, chatstoreId);

			// With Tag "1" only the chat id is passed. Otherwise the chat screen also gets Tag
			// "0", the avatar file name, the NearByInfo user name and the neaysay flag.
			if (tag.equals("1")) {
				startActivity(new Intent(currentActivity, ChatActivity.class).putExtra("userId", hChatName));
			} else {
				Intent sayHelloIntent = new Intent(currentActivity, ChatActivity.class);
				sayHelloIntent.putExtra("userId", hChatName);
				Bundle extras = new Bundle();
				extras.putString("userId", hChatName);
				extras.putString("Tag", "0");
				extras.putString("member_avatar", avatarFileName);
				extras.putString("member_name", userName);
				extras.putBoolean("neaysay", true);
				sayHelloIntent.putExtras(extras);
				startActivity(sayHelloIntent);
			}
			
			break;
		case R.id.sayhello_personal_layout:// 个人资料
			// Opens the full profile with isnear set and the NearByInfo user name.
			Intent intent = new Intent(currentActivity, PersonalActivity.class);
			intent.putExtra("isnear", true);
			intent.putExtra("membername", userName);
			currentActivity.startActivity(intent);
			break;
		case R.id.sayhello_head_img:
			AppUtils.log("--11个人头像的url:" + avatarUrl);
			// 头像名为空或 "null" 时表示未设置头像
			if (TextUtils.isEmpty(avatarFileName) || "null".equals(avatarFileName)) {
				AppUtils.showToast(currentActivity, "请设置头像");
				return;
			}
			// Hands avatarUrl, built in onCreate, to the big-image viewer.
			Intent intent3 = new Intent(currentActivity, ShowAvatarBigImgActivity.class);
			intent3.putExtra("avatar_url", avatarUrl);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

}
