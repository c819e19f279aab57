/*
 * Edits the signed-in user's profile and saves it to the server. Current values arrive as intent
 * extras and are shown in the rows. Each row opens a child activity, the birthday picker, or an
 * image-source dialog. Results come back through onActivityResult and update shared instance
 * fields, which uploadProfile later posts as one form. On an "ok" reply, handleSaveResponse stores
 * the profile locally, caches the new avatar bytes, returns every value to the caller with
 * RESULT_OK and finishes.
 */
package com.torvano.benben.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.DialogUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户信息设置
 */
@ContentView(R.layout.ac_userprofile_setting2)
public class UserProfileSettingActivity2 extends BaseActivity implements View.OnClickListener {

	/**
	 * Row containers that act as click targets; bindClickListeners routes all of them, plus the
	 * save button, to onClick, which dispatches by view id.
	 */
	@ViewInject(R.id.avatar_layout)
	private RelativeLayout avatarLayout;
	@ViewInject(R.id.nickname_layout)
	private RelativeLayout nicknameLayout;
	@ViewInject(R.id.sex_layout)
	private RelativeLayout sexLayout;
	@ViewInject(R.id.constellation_layout)
	private RelativeLayout constellationLayout;
	@ViewInject(R.id.birthday_layout)
	private RelativeLayout birthdayLayout;
	@ViewInject(R.id.residence_layout)
	private RelativeLayout residenceLayout;
	@ViewInject(R.id.signature_layout)
	private RelativeLayout signatureLayout;
	@ViewInject(R.id.avatar_image)
	private ImageView avatarImage;
	@ViewInject(R.id.nickname_text)
	private TextView nicknameText;
	@ViewInject(R.id.sex_text)
	private TextView sexText;
	@ViewInject(R.id.constellation_text)
	private TextView constellationText;
	/**
	 * Package-private rather than private, so other classes in this package can reach it directly.
	 */
	@ViewInject(R.id.birthday_text)
	TextView birthdayText;
	@ViewInject(R.id.residence_text)
	private TextView residenceText;
	@ViewInject(R.id.signature_text)
	private TextView signatureText;
	@ViewInject(R.id.save_button)
	private Button saveButton;

	/**
	 * userId and username come only from the launching intent and are never edited here; they
	 * identify the member in the upload and in the locally stored profile.
	 */
	private String userId;
	private String username;
	private String nickname;
	private String sex;
	private String constellation;
	String birthday;
	private String residence;
	private String signature;
	/**
	 * Holds the string that BitmapUtils2.bitmapToString returns; uploadProfile sends it as the
	 * useravatar parameter.
	 */
	private String avatarPath;
	private String avatarUrl;
	/**
	 * Set only after a crop finishes, so it and avatarUrl stay null when the avatar was not
	 * changed during this visit.
	 */
	private byte[] avatarData;
	/**
	 * Starts as the name from the intent and becomes userId + ".jpg" after a crop; it is sent to
	 * contacts and stored locally, but is not an upload parameter.
	 */
	private String avatarName;
	private Bitmap avatarBitmap = null;
	private Uri photoUri;
	/**
	 * Read by the camera branch of onActivityResult; if it is still null when the camera returns,
	 * the capture is reported as failed.
	 */
	File photoFile;

	private ProfileManager userInfoDao;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 将该Activity添加到应用的Activity列表中
		BenBenApplication.getInstance().addActivity(this);
		
		userId = getIntent().getStringExtra("userid");
		username = getIntent().getStringExtra("username");
		userInfoDao = ProfileManager.getInstance();

		// Must run after the intent extras are read and the views are injected, because it writes
		// into the text views.
		initStatusBar();
		bindClickListeners();
	}
	
	private void initStatusBar() {
		nickname = getIntent().getStringExtra("nickname_user");
		sex = getIntent().getStringExtra("sex_user");
		constellation = getIntent().getStringExtra("constellation_user");
		birthday = getIntent().getStringExtra("birthday_user");
		residence = getIntent().getStringExtra("residence_user");
		signature = getIntent().getStringExtra("signature_user");
		avatarName = getIntent().getStringExtra("avatarurl_user");

		nicknameText.setText(nickname);
		sexText.setText(sex);
		constellationText.setText(constellation);
		birthdayText.setText(birthday);
		residenceText.setText(residence);
		signatureText.setText(signature);
		
		// An empty value and the literal text "null" both mean no avatar; otherwise the current
		// picture is loaded and converted, so saving without a new photo re-sends the existing
		// avatar.
		if (!TextUtils.isEmpty(avatarName) && !"null".equals(avatarName)) {
			String url = "http://www.app.example/data/upload/mobile/useravatar/" + avatarName;
			avatarBitmap = BitmapUtils2.getBitmap(currentActivity, url);
			if (avatarBitmap != null) {
				avatarPath = BitmapUtils2.bitmapToString(avatarBitmap);
				avatarImage.setImageBitmap(avatarBitmap);
			}
		}		
	}

	private void bindClickListeners() {
		avatarLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		constellationLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		residenceLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.save_button:
			// The progress dialog is kept in a field so it outlives this method; without a
			// network, nothing is posted.
			if (AppUtils.isNetworkAvailable(getBaseContext())) {
				progressDialog = DialogUtils.showProgressDialog(this, "正在提交数据");
				uploadProfile(); 
			} else {
				AppUtils.showToast(currentActivity, "请检查网络设置");
			}
			
			// Runs on every save tap, whether or not an upload was started, and without waiting
			// for the server's reply.
			notifyContactsChanged();
			break;
		case R.id.avatar_layout:
			showImageSourceDialog();
			break;
		case R.id.nickname_layout:
			// Request codes 1 to 5 select which field onActivityResult updates; the constellation
			// screen is the only one not handed the current value.
			intent = new Intent(UserProfileSettingActivity2.this, NicknameSettingActivity.class);
			intent.putExtra("nickname_set", nickname);
			startActivityForResult(intent, 1);
			break;
		case R.id.constellation_layout:
			intent = new Intent(UserProfileSettingActivity2.this, ConstellationSettingActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.residence_layout:
			intent = new Intent(UserProfileSettingActivity2.this, ResidenceSettingActivity.class);
			intent.putExtra("residence_set", residence);
			startActivityForResult(intent, 3);
			break;
		case R.id.signature_layout:
			intent = new Intent(UserProfileSettingActivity2.this, SignatureSettingActivity.class);
			intent.putExtra("signature_set", signature);
			startActivityForResult(intent, 4);
			break;
		case R.id.sex_layout:
			intent = new Intent(UserProfileSettingActivity2.this, SexSettingActivity.class);
			intent.putExtra("sex_set", sex);
			startActivityForResult(intent, 5);
			break;
		case R.id.birthday_layout:
			showBirthdayPicker();
			break;
		}
	}
	
	/**
	 * Sends one CMD message to each contact, carrying the action string plus nickname and
	 * avatarName attributes. A null or empty value is sent as "", so the attribute keys are always
	 * present. The username attribute is set to the receiver's own name. An EaseMobException
	 * anywhere in the loop ends it, so later contacts get no message.
	 */
	private void notifyContactsChanged() {
		try {
			List<String> contacts = EMContactManager.getInstance().getContactUserNames();
			for (String item : contacts) {
				EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
				CmdMessageBody cmdBody = new CmdMessageBody("NOTIFY_FRIENDS_AVATAR_AND_NICKNAME_CHANGES");

				if (cmdMsg != null) {
			        // 设置这条消息的接收者
					cmdMsg.setReceipt(item);
					
					if (!TextUtils.isEmpty(nickname)) {
						cmdMsg.setAttribute("nickname", nickname);
					} else {
						cmdMsg.setAttribute("nickname", "");
					}
					
					if (!TextUtils.isEmpty(avatarName)) {
						cmdMsg.setAttribute("avatarName", avatarName);
					} else {
						cmdMsg.setAttribute("avatarName", "");
					}
					
					cmdMsg.setAttribute("username", item);
					
			        // 添加这条消息附带的message body
					cmdMsg.addBody(cmdBody);
				}
				EMChatManager.getInstance().sendMessage(cmdMsg, new MessageSendCallback(UserProfileSettingActivity2.this));
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void back(View view) {
		finish();
	}
	
	private void uploadProfile() {
		// Sets a 10 000 ms connection timeout for this request.
		HttpUtils http = new HttpUtils(10000);
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("userid", userId);
		rp.addBodyParameter("username", username);
		rp.addBodyParameter("usersex", sex);
		rp.addBodyParameter("usernick", nickname);
		rp.addBodyParameter("userconstellation", constellation);
		rp.addBodyParameter("userbirthday", birthday);
		rp.addBodyParameter("userareainfo", residence);
		rp.addBodyParameter("usersignature", signature);
		// The avatar goes up as the bitmap string, not as a file or a name; without a new photo,
		// this is the string built in initStatusBar, or null if no avatar loaded.
		rp.addBodyParameter("useravatar", avatarPath);
		
		String uploadUrl = "http://www.app.example/mobile/index.php?act=chat&op=set_member_info";
		http.send(HttpMethod.POST, uploadUrl, rp, new ProfileUploadCallback(this));
	}

	/**
	 * Expects JSON with a "result" key. "ok" commits the changes; any other value reads
	 * datas.errorText for the toast. A parse error, a missing key, or an exception in the success
	 * steps ends in the generic busy toast instead.
	 */
	final void handleSaveResponse(String str) {
		try {
			JSONObject json = new JSONObject(str);
			String res = json.getString("result");
			
			if (res.equals("ok")) {
				AppUtils.showToast(UserProfileSettingActivity2.this, "保存成功");

				UserProfileBean user = new UserProfileBean();
				user.setMember_name(username);
				user.setMember_id(userId);
				user.setMember_nickname(nickname);
				user.setMember_signature(signature);
				user.setMember_sex(sex);
				user.setMember_constellation(constellation);
				user.setMember_birthday(birthday);
				user.setMember_areainfo(residence);
				user.setMember_avatar(avatarName);
				
				// Records the save time in epoch milliseconds in the shared session.
				UserSession.getInstance().setProfileUpdateTime(System.currentTimeMillis());
				
				userInfoDao.saveUserProfile(user);
				
				// avatarData and avatarUrl are null here unless a photo was cropped during this
				// visit.
				BitmapUtils2.cacheImage(currentActivity, avatarData, avatarUrl);

				// These extra keys match the upload parameter names, so the caller reads the saved
				// values under the same keys.
				Intent intent = new Intent();
				intent.putExtra("useravatar", avatarName);
				intent.putExtra("usernick", nickname);
				intent.putExtra("usersex", sex);
				intent.putExtra("userconstellation", constellation);
				intent.putExtra("usersignature", signature);
				intent.putExtra("userareainfo", residence);
				intent.putExtra("userbirthday", birthday);								
				setResult(RESULT_OK, intent);
				
				finish();					
			} else {
				JSONObject jo = json.getJSONObject("datas");
				AppUtils.showToast(UserProfileSettingActivity2.this, jo.getString("errorText"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(UserProfileSettingActivity2.this, "服务器繁忙,请稍候再试");
		}
	}
	
	private void showBirthdayPicker() {
		BirthdayPickerDialog pd = new BirthdayPickerDialog(UserProfileSettingActivity2.this,
				UserProfileSettingActivity2.this, 
				new BirthdaySetListener(UserProfileSettingActivity2.this), 2016, 1, 20);
		
        // The date set in the constructor is replaced straight away with today's date.
        // Calendar.MONTH is zero-based, so March is passed as 2.
        Calendar cal = Calendar.getInstance();
        int nDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        int nMonthOfYear = cal.get(Calendar.MONTH);
        int nYear = cal.get(Calendar.YEAR);
        
		pd.updateDate(nYear, nMonthOfYear, nDayOfMonth);
		pd.show();		
	}

	/**
	 * 显示选择对话框
	 */
	private void showImageSourceDialog() {
		// The dialog listener receives the index of the tapped item, so the order matters: 0 is
		// the album and 1 is the camera.
		String[] items = new String[] { "相册", "相机" };
		new AlertDialog.Builder(this)
				.setTitle("图片来源")
				.setItems(items, new ImageSourceClickListener(this))
				.setNegativeButton("取消",
						new ImageSourceCancelListener(this))
				.create().show();
	}
	
	/**
	 * photo selection and profile field result callback
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Code 1001 returns from the album. A file: URI already carries the path; other URIs are
		// resolved by querying the MediaStore DATA column for the file path.
		if (requestCode == 1001 && resultCode == RESULT_OK) { //调用相册并返回
			String photoPath = null;
			if ("file".equals(data.getData().getScheme())) {
				photoPath = data.getData().getPath();
			} else {
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					
					int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					photoPath = cursor.getString(idx);
					cursor.close();
				}
			}
			
			if (photoPath != null) {
				// Both the album and the camera paths hand the chosen image to the same crop step;
				// the 1003 branch then takes the cropped picture.
				BitmapUtils2.cropImage(currentActivity, Uri.fromFile(new File(photoPath)));
			} else {
				Toast.makeText(this, "选择图片失败,请重新选择", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 1002 && resultCode == RESULT_OK) {//调用相机并返回		
			if (photoFile == null) {
				AppUtils.showToast(currentActivity, "拍照失败,请重试");
				return;
			}
			
			String filePath = photoFile.getAbsolutePath();
			// Registers the new photo with the media scanner so it shows up in the device's
			// gallery.
			scanMediaFile(filePath);
			
			photoUri = Uri.fromFile(new File(filePath));
			BitmapUtils2.cropImage(currentActivity, photoUri);
		} else if (requestCode == 1003 && resultCode == RESULT_OK) {
			Bitmap photoBitmap = data.getParcelableExtra("data");
			if (photoBitmap != null) {
				BitmapUtils2.saveCroppedBitmap(currentActivity, photoBitmap);
			}
			
			String filePath = BitmapUtils2.getCroppedImagePath(currentActivity);

            // Decodes twice. The first pass, with inJustDecodeBounds set, only fills outWidth and
            // outHeight. The sample size is then chosen so that the longer side ends up at about
            // 1024 px or less. For a 3000x2000 image, 3000/1024 ≈ 2.93, which rounds up to 3. An
            // 800x600 image stays at 1, and Math.max keeps the value at least 1 even if the bounds
            // could not be read.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            avatarBitmap = BitmapFactory.decodeFile(filePath, options);

            //inSampleSize,对图片进行压缩
            options.inSampleSize=Math.max(1, (int) Math.ceil(Math.max(
                    (double) options.outWidth / 1024f,
                    (double) options.outHeight / 1024f)));
            options.inJustDecodeBounds = false;
            avatarBitmap = BitmapFactory.decodeFile(filePath, options);
			
            //角度,解决旋转问题
            int degree = BitmapUtils2.readPictureDegree(filePath);
           
            // The picture is rotated only when the helper reports a non-zero angle, so upright
            // images are left as they are.
            if (degree != 0) {
            	avatarBitmap = BitmapUtils2.rotateBitmap(avatarBitmap, degree);
            }
            
            avatarImage.setImageBitmap(avatarBitmap);
            
			// The string and its bytes come from the same bitmap: the string is uploaded, and the
			// bytes are cached under avatarUrl on a successful save. The name depends only on the
			// user id, so user 42 always gets 42.jpg.
			avatarPath = BitmapUtils2.bitmapToString(avatarBitmap);
			avatarData = BitmapUtils2.stringToBytes(avatarPath);
			avatarName = userId + ".jpg";
			avatarUrl = "http://www.app.example/data/upload/mobile/useravatar/" + avatarName;
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			nickname = data.getStringExtra("nickname");
			nicknameText.setText(nickname);
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			constellation = data.getStringExtra("constellation");
			constellationText.setText(constellation);
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			residence = data.getStringExtra("residence");
			residenceText.setText(residence);
		} else if (requestCode == 4 && resultCode == RESULT_OK) {
			signature = data.getStringExtra("signature");
			signatureText.setText(signature);
		} else if (requestCode == 5 && resultCode == RESULT_OK) {
			sex = data.getStringExtra("sex");
			sexText.setText(sex);
		}
	}
	
	private void scanMediaFile(String filePath) {
		MediaScannerConnection.scanFile(
				UserProfileSettingActivity2.this,
				new String[] { filePath }, null, 
				new MediaScanCompletedListener(UserProfileSettingActivity2.this));
	}
	
	/**
	 * Returns the absolute path of the shared public DCIM directory on external storage.
	 */
	final String getDcimPath() {
		String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
		
		return filePath;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}
}
