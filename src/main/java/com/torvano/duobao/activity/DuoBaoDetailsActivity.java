/*
 * Shows a detail screen made of a vertical stack of advertisement banners. The banner list is the
 * static DuocommodityActivty.gemAdvList, read once in onCreate. The ad area is hidden when that
 * list is null or empty. Otherwise each banner becomes a full-width ImageView loaded by
 * ImageLoader, with a click listener that receives its index and link. recordAdClick reports a
 * click to the server, combining member, store and item values from static fields of
 * DuocommodityActivty with the clicked banner's id.
 */
package com.torvano.duobao.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.Banner;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 夺宝详情
 */
public class DuoBaoDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.adContainer)
	private LinearLayout adContainer;
	@ViewInject(R.id.imageContainer)
	private LinearLayout imageContainer;

	@ViewInject(R.id.title)
	private TextView titleView;

	@ViewInject(R.id.back_button)
	private LinearLayout backButton;

	ArrayList<Banner> advertisements;

	private final int adClickDelay = 1;

	private Handler handler = new DuoBaoDetailsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duobao_details);
		BenBenApplication.getInstance().registerActivity(this);

		// Injection must happen before initStatusBar, which dereferences the injected views.
		ViewUtils.inject(this);

		// The field holds the same list object as the static field, not a copy.
		advertisements = DuocommodityActivty.gemAdvList;
		initStatusBar();
	}

	public void initStatusBar() {
		titleView.setText("夺宝详情");
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		if (advertisements == null || advertisements.size() == 0) {
			adContainer.setVisibility(View.GONE);
		} else {
			adContainer.setVisibility(View.VISIBLE);
			addAdImages();
		}
	}

	public void addAdImages() {
		// Each banner's imageUrl is a path joined onto the fixed host. For example, "/data/a.jpg"
		// gives host plus "/data/a.jpg". Images are as wide as the screen, with height following
		// content and a 3 px gap above each.
		for (int i = 0; i < advertisements.size(); i++) {
			Banner ad = advertisements.get(i);
			ImageView adImage = new ImageView(currentActivity);
			String imgUrl = "http://www.app.example" + ad.imageUrl;
			int screenWidth = currentActivity.getWindowManager()
					.getDefaultDisplay().getWidth();
			String url = ad.linkUrl;
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(imgUrl, adImage);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = 3;
			imageContainer.addView(adImage, params);

			// The index passed here is what recordAdClick later uses to look up the banner id, so
			// it must match the banner's position in advertisements.
			adImage.setOnClickListener(new DuoBaoDetailsClickListener(this,i,url));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:

			this.finish();
			break;
		}
	}

	/**
	 * adIndex must be a valid position in advertisements, or get throws IndexOutOfBoundsException.
	 * The member, store and item values come from static fields of DuocommodityActivty as they
	 * stand at click time.
	 */
	public void recordAdClick(int adIndex) {
		StringBuilder baseUrl = new StringBuilder(
				"http://www.app.example/phoneapi/index.php?act=gem_setting&op=gem_adv_click");
		baseUrl.append("&member_name=");
		baseUrl.append(DuocommodityActivty.memberName);
		baseUrl.append("&member_id=");
		baseUrl.append(DuocommodityActivty.memberId);
		baseUrl.append("&store_id=");
		baseUrl.append(DuocommodityActivty.storeId);
		baseUrl.append("&gem_id=");
		baseUrl.append(DuocommodityActivty.gemId2);
		baseUrl.append("&gem_adv_id=");
		baseUrl.append(advertisements.get(adIndex).bannerId);
		// The casts select the sendRequest overload that takes a refresh view and a dialog,
		// passing neither, so the report shows no loading UI.
		AppUtils.sendRequest(currentActivity, (PullToRefreshBase) null, handler, (Dialog) null,
				1, baseUrl.toString());
	}
}
