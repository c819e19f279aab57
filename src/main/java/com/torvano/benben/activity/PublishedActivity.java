/*
 * Composes a post with text, up to nine camera photos and a picked location, and sends it as a
 * form POST. The photos live in the static ImageCache lists, which initStatusBar empties on entry
 * and PhotoActivity reads and edits when a thumbnail is opened. openCamera stores the target file
 * path in currentPhotoPath before starting the camera. onActivityResult then decodes that file,
 * appends it to ImageCache and refreshes the grid. submitPost turns every cached bitmap into a
 * string and sends them together with the text, location and type flags.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.BitmapSaver;
import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.ImageCache;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;

/**
 * 活动发表
 */
public class PublishedActivity extends BaseActivity {

	PhotoGridAdapter photoAdapter;
	EditText contentInput;
	private LinearLayout locationButton;
	private TextView locationText;
	GridView photoGrid;
	private String locationName;
	private LinearLayout categoryLayout;

	public static boolean isUploading;

	// 正文字数最大值
	int maxTextLength = 100;

	/**
	 * Set by openCamera before the camera starts and read in onActivityResult, because the camera
	 * writes to this file and does not return the image in the result.
	 */
	private String currentPhotoPath = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_activity_created);
		BenBenApplication.getInstance().addActivity(this);
		initStatusBar();
	}

	public void initStatusBar() {
		locationButton = (LinearLayout) findViewById(R.id.add_location);
		locationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(PublishedActivity.this,
						LocationActivity.class), 101);
			}
		});
		locationText = (TextView) findViewById(R.id.location);
		photoGrid = (GridView) findViewById(R.id.photo_wall);
		contentInput = (EditText) findViewById(R.id.activity_details);
		categoryLayout = (LinearLayout) findViewById(R.id.choose_category);

		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoGrid.setVisibility(View.VISIBLE);
		photoAdapter = new PhotoGridAdapter(this, this);

		// Empties the shared cache so photos from an earlier post do not show in the new grid.
		ImageCache.bitmaps.clear();
		ImageCache.paths.clear();
		ImageCache.count = 0;
		photoAdapter.notifyDataSetChanged();
		photoAdapter.update();
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The slot after the last photo opens the picture popup, and any other slot opens
				// that photo in PhotoActivity; for example, with 2 photos, position 2 opens the
				// popup and position 1 opens the viewer on page 1.
				if (position == ImageCache.bitmaps.size() || position < 0) {
					new ActionPopupWindow(PublishedActivity.this, PublishedActivity.this, photoGrid);
				} else {
					// 图片放大展示
					Intent intent = new Intent(PublishedActivity.this,
							PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}

			}
		});

		findViewById(R.id.activity_selectimg_send).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				submitPost();
			}
		});
		categoryLayout = (LinearLayout) findViewById(R.id.choose_category);
		categoryLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});
	}

	// 提交数据
	final void submitPost() {

		if (AppUtils.isNetworkAvailable(PublishedActivity.this)) {
			HttpUtils httpUtils = new HttpUtils();
			// An expiry of 0 keeps the HTTP cache from serving a stored reply for this request.
			httpUtils.configCurrentHttpCacheExpiry(0);

			RequestParams params = new RequestParams();
			params.addBodyParameter("membername", UserSession.getInstance().getUsername());
			params.addBodyParameter("storeid",
					BenBenApplication.getInstance().getStoreId() + "");
			String content = contentInput.getText().toString();
			params.addBodyParameter("dynamic", content);
			StringBuffer photosBuffer = new StringBuffer();
			for (int i = 0; i < ImageCache.bitmaps.size(); i++) {
				photosBuffer.append(BitmapUtils2.bitmapToString(ImageCache.bitmaps.get(i)));
				photosBuffer.append(",");
			}
			String tmpPhotos = photosBuffer.toString();
			// Every bitmap string is followed by a comma, so the last one is trimmed; for example,
			// "a,b," becomes "a,b". With no photos an empty value is sent.
			if (tmpPhotos.length() != 0) {
				params.addBodyParameter(
						"photos",
						tmpPhotos.substring(0,
								(photosBuffer.toString().length() - 1)));
			} else {
				params.addBodyParameter("photos", "");
			}
			params.addBodyParameter("place", locationName);
			params.addBodyParameter("client", "android");

			// 0 when the post has no photos, 1 otherwise.
			params.addBodyParameter("text_type", ""
					+ ((ImageCache.bitmaps.size() == 0) ? 0 : 1));// 正文图片数量 0表示无图片
			// 0 when the text has at most 100 characters, 1 when it is longer.
			params.addBodyParameter("dynamic_type", ""
					+ ((content.length() <= 100) ? 0 : 1));// 正文字数
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://www.appshop.example/mobile/index.php?act=api_friendgroup&op=set_info", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception, String message) {
							Toast.makeText(
									PublishedActivity.this,
									getResources().getString(
											R.string.failed_publish_post),
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> result) {
						}
					});
		} else {
			AppUtils.showToast(PublishedActivity.this,
					getResources().getString(R.string.check_network));
		}
	}

	@Override
	protected void onRestart() {
		// 相机返回后更新界面
		photoAdapter.update();
		super.onRestart();
	}

	public void openCamera() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.setAction("android.media.action.IMAGE_CAPTURE");
		StringBuffer sBuffer = new StringBuffer();
		// The photo folder is MyPicture under external storage when it is mounted, and under the
		// system root directory otherwise.
		if (isSdCardMounted()) {
			sBuffer.append(Environment.getExternalStorageDirectory()
					+ "/MyPicture/");
		} else {
			sBuffer.append(Environment.getRootDirectory().getPath()
					+ "/MyPicture/");
		}
		File file = new File(sBuffer.toString());
		if (!file.exists()) {
			file.mkdirs();
		}
		// The file is named after the current time in milliseconds, which keeps names unique per
		// shot.
		File picture = new File(file, String.valueOf(System.currentTimeMillis())
				+ ".jpg");

		currentPhotoPath = picture.getPath();
		System.out.println("path" + currentPhotoPath);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
		startActivityForResult(intent, 0);

	}

	/**
	 * 判断是否有SD卡
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println(".................");

		switch (requestCode) {
		case 0:
			// 拍照
			if (ImageCache.paths.size() < 9 && resultCode == RESULT_OK) {
				// 用以存储路径用以显示大图
				ImageCache.paths.add(currentPhotoPath);

				// count equals the number of photos cached before this shot, so it indexes the
				// path just added; for example, with 2 photos, paths index 2 is the new one.
				String imagepath = ImageCache.paths.get(ImageCache.count);
				System.out.println(imagepath);
				Bitmap bitmap = null;
				try {
					bitmap = ImageCache.decodeBitmap(imagepath);
				} catch (IOException e) {
					e.printStackTrace();
					// When decoding fails, the path just added is removed again so paths and
					// bitmaps stay the same length.
					ImageCache.paths.remove(ImageCache.paths.size() - 1);
					break;
				}
				ImageCache.bitmaps.add(bitmap);
				// 保存图片到本地
				BitmapSaver
						.saveBitmap(bitmap,
								""
										+ currentPhotoPath.substring(
												imagepath.lastIndexOf("/") + 1,
												currentPhotoPath
														.lastIndexOf(".")));

				// Raised only after both lists have grown, keeping count equal to their size for
				// the next shot.
				ImageCache.count++;
				photoAdapter.notifyDataSetChanged();
			}

			break;
		case 101:
			// Result of the location picker started with code 101; its "title" extra becomes the
			// place sent with the post.
			if (data != null) {
				locationName = data.getStringExtra("title");
				locationText.setText(locationName);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void back(View view) {
		finish();
	}
}
