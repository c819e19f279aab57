/*
 * Shows one avatar image full-screen from the URL in the "avatar_url" extra. PhotoAttacher adds
 * zoom and tap handling to the ImageView, ShowAvatarTapListener reacts to taps, and
 * ShowAvatarImageListener follows the load. Both caches of the shared ImageLoader are cleared
 * before loading and again on destroy.
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.photoview.PhotoAttacher;
import com.torvano.benben.utils.CommonUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 头像显示 
 */
@ContentView(R.layout.activity_show_bigimg)
public class ShowAvatarBigImgActivity extends BaseActivity {
	
	@ViewInject(R.id.show_avatar_icon)
	private ImageView avatarView;
	@ViewInject(R.id.pb_load_local)
	ProgressBar progressBar;
	ShowAvatarBigImgActivity activityRef;
	
	private ImageLoader imageLoader;	
	private String avatarUrl;
	
	PhotoAttacher photoAttacher;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
		activityRef = this;
		resetStatusBarTint();
		CommonUtils.setupWindow(currentActivity);
		avatarUrl = getIntent().getStringExtra("avatar_url");
		photoAttacher = new PhotoAttacher(avatarView);
		imageLoader = ImageLoader.getInstance();
		// Emptying the memory and disk caches first forces the image to be downloaded again;
		// because ImageLoader is a singleton, every other screen's cached images are dropped too.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		photoAttacher.setOnTapListener(new ShowAvatarTapListener(this));
		initStatusBar();
	}
	
	private void initStatusBar() {
		imageLoader.displayImage(avatarUrl,avatarView, new ShowAvatarImageListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing again on exit removes the avatar just loaded from both caches.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}
}
