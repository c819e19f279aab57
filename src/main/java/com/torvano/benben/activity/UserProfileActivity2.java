/*
 * Shows the signed-in user's own profile page. onCreate reads the user name from the session, then
 * starts loading the background wall and the profile info. Each load tries the local cache first
 * and otherwise goes to the server or a worker thread; cached results reach the UI as messages on
 * a shared Handler, keyed by the MSG_ constants. Taps open the big-avatar viewer or the settings
 * screen (for a result), or show a bottom dialog for taking or picking a new background, which is
 * then compressed, Base64-encoded and posted. The listener, callback and thread helpers are all
 * built with this activity, and many fields and methods here are non-private, so the activity's
 * state is what they share.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.DialogUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.CircleImageView;
import com.torvano.benben.view.NotifyingScrollView;
import com.torvano.benben.view.OnScrollChangedListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 个人主页界面
 */
@SuppressLint("NewApi")
@ContentView(R.layout.activity_userprofile2)
public class UserProfileActivity2 extends Activity implements View.OnClickListener {

	@ViewInject(R.id.im_userprofile_avatar)
	CircleImageView avatarView;
	@ViewInject(R.id.tv_userprofile_signature)
	TextView signatureView;
	@ViewInject(R.id.im_userprofile_title)
	private TextView userNameView;
	@ViewInject(R.id.tv_userprofile_name)
	TextView nicknameView;
	@ViewInject(R.id.tv_userprofile_constellation)
	TextView constellationView;
	@ViewInject(R.id.tv_userprofile_sex)
	TextView sexView;
	@ViewInject(R.id.tv_userprofile_birthday)
	TextView birthdayView;
	@ViewInject(R.id.tv_userprofile_residence)
	TextView residenceView;
	@ViewInject(R.id.im_userprofile_sendmessage)
	private Button actionButton;
	@ViewInject(R.id.title)
	TextView titleView;
	@ViewInject(R.id.rl_userprofile_background)
	RelativeLayout bgLayout;  //背景层
	@ViewInject(R.id.ll_userprofile_show_top)
	LinearLayout topLayout;    //头像相关的上半部分
	@ViewInject(R.id.ll_userprofile_sendmessage)
	LinearLayout bottomLayout; //底部发送消息

	@ViewInject(R.id.ll_userprofile_back)
	private LinearLayout backLayout; //返回键
	@ViewInject(R.id.ll_userprofile_close)
	private LinearLayout closeLayout; //关闭键

	@ViewInject(R.id.new_friends_scrollview)
	private NotifyingScrollView scrollView;
	@ViewInject(R.id.btn_userprofile_setting)
	private Button settingButton;
	@ViewInject(R.id.btn_userprofile_bgwall)
	private Button bgButton;
	@ViewInject(R.id.userprofile_header)
	LinearLayout headerLayout;

	/**
	 * Filled only from the cached profile map in loadUserInfo; it stays null when the profile has
	 * to be fetched over the network.
	 */
	UserProfileBean userProfile;

	/**
	 * Read in onActivityResult for request code 0; the camera result is processed only when this
	 * is non-null.
	 */
	File cameraFile;
	AlertDialog photoDialog; //弹出对话框  拍照 相册选择等
	ProgressDialog progressDialog;

	/**
	 * Holds the compressed image being uploaded; a recycled instance is set to null before a new
	 * image replaces it.
	 */
	private Bitmap pendingBitmap;
	Bitmap avatarBitmap = null;
	Bitmap cachedBgBitmap = null;
	/**
	 * Keeps the Base64 text of the last background sent, so the whole image stays in memory after
	 * the upload call.
	 */
	String bgBase64;
	/**
	 * The value 1000 matches neither photo case (0 or 1) in onActivityResult, so an edit result
	 * never enters that switch.
	 */
	private final int REQUEST_PROFILE_EDIT = 1000;
	//处理用户信息、头像和背景墙的消息
	@SuppressLint("HandlerLeak")
	final Handler handler=new ProfileHandler(this);

	private final int MSG_USER_INFO = 1;
	private final int MSG_AVATAR = 2;
	private final int MSG_FLAG_3 = 3;
	private final int MSG_BACKGROUND=4;
	/**
	 * 顶部显示的用户名(用户id)
	 */
	String userName;
	/**
	 * 用户id
	 */
	String userId;

	ProfileManager dataManager;
	boolean isLoading = false;
	boolean hasLoadedBg = false;
	private int storeId;

	String nickname;  //昵称
	String constellation; //星座
	String sex;       //性别
	String birthday; //生日
	String residence; //所在城市，地区
	String signature; //个性签名

	/**
	 * 用户头像地址
	 */
	String avatarUrl;
	String avatarFileName;
	/**
	 * 背景墙文件名
	 */
	String bgFileName;
	String bgUrl;

	int scrollOffset; //滚动多少偏移量
	int tempCount; //用来滑动到合适的位置的时候 显示图片--缩小尺寸等

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before ViewUtils.inject, which sets the layout from @ContentView; a window
		// feature cannot be requested once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		BenBenApplication.getInstance().addActivity(this);
		// Fills every @ViewInject field, so all view fields are null until this line and the
		// setText below depends on this order.
		ViewUtils.inject(this);

		userName = UserSession.getInstance().getUserName();  //最重要是获取用户自己的username
		storeId = BenBenApplication.getInstance().getStoreId();
		userNameView.setText(userName);

		dataManager = ProfileManager.getInstance();
		// The background and profile loads are started independently, and either may finish first.
		loadBackground(userName);
		loadUserInfo(userName);
		initViews();

	}


	/**
	 * 视图设置
	 */
	private void initViews() {
		//显示发送消息
		View model_artvilla = findViewById(R.id.im_userprofile_modelartvilla);
		// Only flag 2 wires the bottom button; a missing extra defaults to -1 and hides the
		// button, its bar and the model view.
		int intExtra = getIntent().getIntExtra("flag", -1);
		if(intExtra == 2){
			actionButton.setOnClickListener(this);
		}else{
			actionButton.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			model_artvilla.setVisibility(View.GONE);
		}
		// The observers are taken before the first layout so that the pre-draw listeners can read
		// the measured heights.
		ViewTreeObserver vto=topLayout.getViewTreeObserver(); //高度监听
		ViewTreeObserver vto2=bottomLayout.getViewTreeObserver(); //高度监听
		//其它点击事件
		backLayout.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		//设置和背景墙
		settingButton.setOnClickListener(this);
		bgButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		// Both pre-draw listeners get the same list, so the heights they record end up in one
		// place.
		final List<Integer> heightList=new ArrayList<>();  //保存高度的集合
		vto.addOnPreDrawListener(new PreDrawHeightListener(this, heightList));
		vto2.addOnPreDrawListener(new PreDrawSendListener(this, heightList));
		scrollView.setOnScrollChangedListener(scrollListener);
	}
	/**
	 * 滚动监听
	 */
	private final OnScrollChangedListener scrollListener=new ScrollChangedListenerImpl(this);
	private void loadUserInfo(String userName) {
		//首先从本地读取profile数据
		Map<String, UserProfileBean> usersProfiles = dataManager.getUserProfiles(); //所有用户的profile
		// A cached profile counts only when the manager reports profiles and the map holds this
		// user; it is then posted as MSG_USER_INFO instead of being applied directly.
		if(dataManager.hasProfiles() && usersProfiles.get(userName)!=null){
			userProfile = usersProfiles.get(userName);
			Message msg = Message.obtain();
			msg.obj = userProfile;
			msg.what = MSG_USER_INFO;
			handler.sendMessage(msg);
		}else{
			// Without a network only a toast is shown, and the profile fields stay null.
			if(!AppUtils.isNetworkAvailable(this)){
				AppUtils.showToast(this,"请检查网络设置");
			}else{
				// 服务器请求  获取用户信息
				StringBuilder urlStringBuilder = new StringBuilder(32);
				urlStringBuilder.append("http://www.app-server.example/phoneapi/index.php?act=socializing_setting&op=get_member_infopro&tag=me");
				urlStringBuilder.append("&member_name="+userName);
				urlStringBuilder.append("&store_id="+storeId);
				String requestUrl = urlStringBuilder.toString();
				// HttpUtils takes its connection timeout in milliseconds, and a cache expiry of 0
				// keeps GET responses from being cached, so each load asks the server again.
				HttpUtils utils=new HttpUtils(10000);
				utils.configCurrentHttpCacheExpiry(0);
				utils.send(HttpMethod.GET, requestUrl,new ProfileCallBack(this));
			}
		}
	}

	/**
	 * 加载背景墙图片
	 * @param userName
	 */
	private void loadBackground(String userName) {
		//从本地数据库读取url  判断url是否已经下载到本地
		//优先从本地获取bitmap
		bgUrl = dataManager.getBackgroundUrl(userName);

		// The literal text "null" is treated the same as a missing or empty URL, so the background
		// is then fetched from the server.
		if(bgUrl==null || bgUrl.equals("") || bgUrl.equals("null")){
			//本地未设置背景墙图片
			if(!AppUtils.isNetworkAvailable(this)){
				AppUtils.showToast(this,"请检查网络连接");
			}else{
				HttpUtils utils=new HttpUtils(10000);
				utils.configCurrentHttpCacheExpiry(0);
				String requestUrl="http://www.app-server.example/mobile/index.php?act=chat&op=get_member_bgwall&username="+userName+"&storeid="+storeId;
				utils.send(HttpMethod.GET, requestUrl, new BgWallCallBack(this, userName));
			}
		}else{
			//已经设置过背景图片  先从本地读取  如果本地未存在  就从服务器再下载
			cachedBgBitmap = BitmapUtils2.getCachedBitmap(this, bgUrl);

			if(cachedBgBitmap!=null){
				Message msg = Message.obtain();
				msg.obj = cachedBgBitmap;
				msg.what = MSG_BACKGROUND;
				handler.sendMessage(msg);
			}else{
				// On a cache miss the download runs on a separate thread rather than the main
				// thread.
				downloadBackground(bgUrl);
			}
		}
	}

	final void downloadBackground(String imageUrl){
		//子线程 下载背景墙
		BgWallLoadThread2 bgThread=new BgWallLoadThread2(this, imageUrl);
		bgThread.start();
	}


	@SuppressLint("HandlerLeak")
	@Override
	protected void onResume() {
		super.onResume();
		//页面显示的时候做动画
		final Animation animation=AnimationUtils.loadAnimation(this, R.anim.design_anim);
		// The animation starts 100 ms after resume, through a Runnable posted on this handler.
		Handler animHandler=new ProfileEmptyHandler(this);
		animHandler.postDelayed(new StartAnimationRunnable(this, animation), 100);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_userprofile_avatar:
			AppUtils.log("--11个人头像的url:"+avatarUrl);
			// The empty string and the text "null" both count as having no avatar.
			if(TextUtils.isEmpty(avatarUrl) || "null".equals(avatarUrl)){
				AppUtils.showToast(this,"请设置头像");
			}else{
				Intent intent=new Intent(this, ShowAvatarBigImgActivity.class);
			intent.putExtra("avatar_url", avatarUrl);
			startActivity(intent);
			}
			break;
		case R.id.ll_userprofile_back:
			//关闭该界面
			finish();
			break;
		case R.id.ll_userprofile_close:
			//关闭该界面
			finish();
			break;
		case R.id.btn_userprofile_setting:
			// 跳转到个人信息设置页面
			//赋值要显示的用户信息
			Intent intent = new Intent(getBaseContext(), UserProfileSettingActivity2.class);
			intent.putExtra("username", userName);
			intent.putExtra("userid", userId);

			// Only values that are non-empty and not "null" are added, so the settings screen sees
			// missing extras for the rest.
			if(!TextUtils.isEmpty(nickname) && !"null".equals(nickname))
				intent.putExtra("nickname_user", nickname);
			if(!TextUtils.isEmpty(sex) && !"null".equals(sex))
				intent.putExtra("sex_user", sex);
			if(!TextUtils.isEmpty(constellation) && !"null".equals(constellation))
				intent.putExtra("constellation_user", constellation);
			if(!TextUtils.isEmpty(birthday) && !"null".equals(birthday))
				intent.putExtra("birthday_user", birthday);
			if(!TextUtils.isEmpty(residence) && !"null".equals(residence))
				intent.putExtra("residence_user", residence);
			if(!TextUtils.isEmpty(signature) && !"null".equals(signature))
				intent.putExtra("signature_user", signature);
			if(!TextUtils.isEmpty(avatarFileName) && !"null".equals(avatarFileName))
				intent.putExtra("avatarurl_user", avatarFileName);
			// The edited values come back through onActivityResult under REQUEST_PROFILE_EDIT.
			startActivityForResult(intent, REQUEST_PROFILE_EDIT);
			break;
		case R.id.btn_userprofile_bgwall:
			//弹出窗口 选择拍摄或者从照片库选择
			showPhotoDialog(UserProfileActivity2.this);
			break;
		case R.id.im_userprofile_sendmessage:
			//发送请求
			BenBenHelper.getInstance().logout(false, new LogoutCallBack(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUEST_PROFILE_EDIT && resultCode==RESULT_OK){
			//取出数据  设置界面值
			nickname=data.getStringExtra("usernick");
			sex=data.getStringExtra("usersex");
			constellation = data.getStringExtra("userconstellation");
			birthday = data.getStringExtra("userbirthday");
			residence=data.getStringExtra("userareainfo");
			signature=data.getStringExtra("usersignature");
			avatarFileName = data.getStringExtra("useravatar");

			if(!TextUtils.isEmpty(nickname))nicknameView.setText(nickname);
			else nicknameView.setText(userName);
			sexView.setText(sex);
			birthdayView.setText(birthday);
			residenceView.setText(residence);
			constellationView.setText(constellation);
			signatureView.setText(signature);

			if(!TextUtils.isEmpty(avatarFileName) && !"null".equals(avatarFileName)){
				//修改头像
				avatarUrl = "http://www.app-server.example/data/upload/mobile/useravatar/"+avatarFileName;
				Bitmap bitmap = BitmapUtils2.getCachedBitmap(this, avatarUrl);

				avatarView.setImageBitmap(bitmap);
			}else{
				avatarView.setImageResource(R.drawable.default_avatar);
			}
		}
		// This block runs for every OK result, but only request codes 0 and 1 do anything.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 0:{
				//设置背景墙请求返回
				if(pendingBitmap!=null && pendingBitmap.isRecycled()){
					pendingBitmap = null;
				}
				//拍照功能
				if(cameraFile!=null){
					//将bitmap 存储起来
					File savedFile = new File(getFilesDir(), String.valueOf(new Date().getTime()) + ".jpg");
					try {
						// The image is compressed at quality 90 and also written to savedFile; if
						// this throws, no progress dialog is shown and nothing is uploaded.
						pendingBitmap = BitmapUtils2.compressImage(this, cameraFile.getPath(),savedFile.getPath(), 90);
						//先转化好bitmap  再压缩---压缩图片--先保存--然后再取出该目录
						progressDialog = DialogUtils.showProgressDialog(this, "正在提交数据");

						// The progress dialog is created just before the upload because
						// uploadBackground dismisses it on the no-network path.
						uploadBackground(userId, pendingBitmap);

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 1:{
				// The picked content Uri is turned into a file path below, because compressImage
				// works from a path rather than a Uri.
				Uri selectedImage = data.getData();
				try {
					if(pendingBitmap!=null && pendingBitmap.isRecycled()){
						pendingBitmap = null;
					}
					//将bitmap 存储起来
					File savedFile = new File(getFilesDir(), String.valueOf(new Date().getTime()) + ".jpg");

					String imagePath = BitmapUtils2.getImagePath(UserProfileActivity2.this, selectedImage);

					pendingBitmap = BitmapUtils2.compressImage(this, imagePath, savedFile.getPath(), 90);

					progressDialog = DialogUtils.showProgressDialog(this, "正在提交数据");

					uploadBackground(userId, pendingBitmap);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			}
			}
		}
	}

	/**
	 * Decodes the Base64 image and caches the bytes under a URL built from the user name, e.g.
	 * user "amy" gives file "bg_amy.jpg". It then stores that URL, so the next loadBackground
	 * takes the cached branch. The file name uses the parameter, but the stored key uses the field
	 * this.userName.
	 */
	void saveBackground(String userName, String imageBase64){
		//先将base64字符串转化为bytes[] 然后保存为文件
		byte[] imageBytes = BitmapUtils2.decodeBase64(imageBase64);
		bgFileName = "bg_"+userName+".jpg";
		bgUrl = "http://www.app-server.example/data/upload/mobile/useravatar/"+bgFileName;
		BitmapUtils2.saveImage(this, imageBytes, bgUrl);
		//保存设置成功
		dataManager.saveBackgroundUrl(bgUrl, this.userName);
	}

	/**
	 * 将图片转为base64  然后上传到服务器
	 */
	private void uploadBackground(String userId, Bitmap bitmap) {
		// Callers must have created progressDialog first; here it is only dismissed if it is still
		// showing.
		if(!AppUtils.isNetworkAvailable(this)){
			AppUtils.showToast(this,"请检查网络设置!");
			if(progressDialog.isShowing()) progressDialog.dismiss();
		}else{
			//正在提交数据
			bgBase64 = BitmapUtils2.bitmapToBase64(bitmap);

			HttpUtils utils=new HttpUtils(10000);
			utils.configCurrentHttpCacheExpiry(0);
			RequestParams params=new RequestParams();
			params.addBodyParameter("userid", userId);
			params.addBodyParameter("userbgwall", bgBase64);
			// The callback gets the bitmap and user id along with the activity, so it can act on
			// the uploaded image once the server replies.
			utils.send(HttpMethod.POST, "http://www.app-server.example/mobile/index.php?act=chat&op=set_member_bgwall", params, new BackgroundUploadCallback(this,bitmap,userId));
		}
	}
	/**
	 * 加载头像
	 */
	final void loadAvatar(final String avatarFileName){
		// Sets the avatar URL before the cache lookup, so the avatar click and the load thread
		// both see the new value.
		avatarUrl = "http://www.app-server.example/data/upload/mobile/useravatar/"+avatarFileName;
		//直接从本地加载头像
		avatarBitmap = BitmapUtils2.getCachedBitmap(this, avatarUrl);
		if(avatarBitmap!=null){
			Message msg = Message.obtain();
			msg.obj = avatarBitmap;
			msg.what = MSG_AVATAR;
			handler.sendMessage(msg);
		}else{
			// The load thread is created with only the activity, so it works from the avatarUrl
			// field set above.
			AvatarLoadThread3 loadThread=new AvatarLoadThread3(this);
			loadThread.start();
		}
	}

	private void showPhotoDialog(Context context){
		// The dialog uses a transparent theme, and its window is pinned to the bottom edge with
		// its own animation.
		photoDialog = new AlertDialog.Builder(context, R.style.Theme_Transparent).create();
		//设置对话框的大小
		Window window = photoDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);

		window.setWindowAnimations(R.style.BufferAnimation);
		View inflate = View.inflate(context, R.layout.layout_buffer_alertdialog, null);
		TextView shootTextView = (TextView) inflate.findViewById(R.id.tv_buffer_shoot);
		TextView albumTextView = (TextView) inflate.findViewById(R.id.tv_buffer_photo_album);
		Button cancelButton = (Button) inflate.findViewById(R.id.btn_buffer_cancel);
		shootTextView.setOnClickListener(new CaptureClickListener(this));
		albumTextView.setOnClickListener(new PhotoAlbumListener(this));
		cancelButton.setOnClickListener(new DismissClickListener(this));
		// The content is set after show() because AlertDialog installs its own layout when it is
		// first shown, which would replace an earlier view.
		photoDialog.show();
		photoDialog.setContentView(inflate);
		//获取当前Activity所在的窗体
		Display d = getWindowManager().getDefaultDisplay();

		WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
		// The width is 98% of the display, truncated to int; for example, a 1080 px screen gives
		// 1058.
		lp.width = (int) (d.getWidth() * 0.98); // 宽度为屏幕宽度的0.98倍
		photoDialog.getWindow().setAttributes(lp);
	}
	/**
	 * Returns the absolute path of the shared public DCIM folder on external storage.
	 */
	final String getDcimDirectory(){
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
	}
}
