/*
 * Shows a single draw item and lets the member buy entries in it. onCreate sets the layout,
 * injects views, takes the member from the session and reads the gem id and flags from the intent
 * or saved state; it then requests the goods info. Responses for every request kind arrive at a
 * DuocommodityHandler built around this activity, tagged with the REQUEST codes. Buying goes from
 * showPurchaseDialog, through the quantity buttons and the bt_ok check against maxCount and
 * multiple, to submitPurchase, which posts a signed request. Several fields are static and are
 * therefore shared by all instances.
 */
package com.torvano.duobao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.benben.BenBenHelper;
import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.activity.ProductDetailActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.pulltorefresh.PullToRefreshBase;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;
import com.torvano.duobao.adapter.RollViewpager;
import com.torvano.duobao.model.Banner;
import com.torvano.duobao.model.ProductImage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DuocommodityActivty extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes handed to the AppUtils request helpers along with the handler; each request
	 * kind has its own value so its response can be told apart.
	 */
	private final int REQUEST_GOODS = 1;
	private final int REQUEST_COUNT = 2;
	private final int REQUEST_ADV = 3;
	private final int REQUEST_CLICK = 4;
	private final int REQUEST_PURCHASE = 5;

	@ViewInject(R.id.banner_container)
	private LinearLayout bannerContainer;
	@ViewInject(R.id.dot_container)
	private LinearLayout dotContainer;

	@ViewInject(R.id.purchase_button)
	private TextView purchaseButton;
	@ViewInject(R.id.passe_button)
	private RelativeLayout passeButton;
	@ViewInject(R.id.firstright)
	View sectionView1;
	@ViewInject(R.id.secondright)
	View sectionView2;
	@ViewInject(R.id.thirdright)
	View sectionView3;
	@ViewInject(R.id.back_btn)
	private LinearLayout backButton;
	@ViewInject(R.id.record_button)
	private RelativeLayout recordButton;
	@ViewInject(R.id.complain_button)
	private RelativeLayout complainButton;
	@ViewInject(R.id.info_layout)
	LinearLayout infoLayout;
	@ViewInject(R.id.price_text)
	TextView priceText;
	@ViewInject(R.id.remain_text)
	TextView remainText;
	@ViewInject(R.id.total_text)
	TextView totalText;
	@ViewInject(R.id.number_text)
	TextView numberText;
	@ViewInject(R.id.bottom_layout)
	LinearLayout bottomLayout;
	@ViewInject(R.id.topLayout)
	RelativeLayout topLayout;
	@ViewInject(R.id.goodsimage)
	ImageView goodsImageView;
	@ViewInject(R.id.shareImage)
	ImageView shareImageView;
	@ViewInject(R.id.goods_title)
	TextView titleText;

	AlertDialog purchaseDialog;
	LoadingDialog loadingDialog;
	String gemId;
	String skipText;
	String skipUrl;
	String state;
	int bannerIndex = 0;
	List<ImageView> dotViews = new ArrayList<ImageView>();
	RollViewpager bannerPager;
	/**
	 * Static state shared across instances and readable from other classes. In this class only
	 * memberId and memberName are assigned, in onCreate, while storeId and gemId2 are only read by
	 * the click, request and banner code.
	 */
	public static String storeId;
	public static String memberId;
	public static String gemId2;
	String maxCount;
	String luckyMemberId;
	String multiple;
	String commonId;
	TextView quantityText;
	public static ArrayList<Banner> gemAdvList = new ArrayList<Banner>();
	ArrayList<Banner> advList;
	String newGemId;
	public static String memberName;
	String luckyMemberName;
	boolean showFlag;
	String otherNum;
	TextView openTimeText;
	TextView countText;
	TextView nameText;
	TextView timeText;
	List<ProductImage> bannerList;
	String configId;
	String issueNum;

	/**
	 * Created at field initialisation, so it exists before loadGoodsInfo runs in onCreate.
	 */
	private Handler handler = new DuocommodityHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This class carries no @ContentView annotation, so it sets its layout itself;
		// ViewUtils.inject must come afterwards so the @ViewInject fields can find their views.
		setContentView(R.layout.activity_duocommodity);
		BenBenApplication.getInstance().addActivity(this);
		ViewUtils.inject(this);
		AppUtils.initActivity(currentActivity);
		// Captured on each creation into the static fields used by the request URLs and the
		// purchase payload.
		memberName = BenBenHelper.getInstance().getUsername();
		memberId = UserSession.getInstance().getMemberId();
		loadingDialog = new LoadingDialog(currentActivity, R.style.loadingDialog, "正在获取数据");
		state = getIntent().getStringExtra("state");
		gemId = getIntent().getStringExtra("gem_id");
		showFlag = getIntent().getBooleanExtra("isshow", false);
		newGemId = getIntent().getStringExtra("new_gem_id");
		// On recreation, saved values replace the intent extras.
		if (savedInstanceState != null) {
			state = savedInstanceState.getString("state");
			gemId = savedInstanceState.getString("gem_id");
			showFlag = savedInstanceState.getBoolean("isshow", false);
			newGemId = savedInstanceState.getString("new_gem_id");
		}
		loadGoodsInfo();
		bindClickListeners();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("state", state);
		outState.putString("gem_id", gemId);
		outState.putBoolean("isshow", showFlag);
		outState.putString("new_gem_id", newGemId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			state = savedInstanceState.getString("state");
			gemId = savedInstanceState.getString("gem_id");
			showFlag = savedInstanceState.getBoolean("isshow", false);
			newGemId = savedInstanceState.getString("new_gem_id");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void initStatusBar() {
		// Restarts banner position tracking at the first page each time the banner is rebuilt.
		bannerIndex = 0;
		bannerPager = new RollViewpager(currentActivity, storeId);
		// Without banner data the pager is neither filled nor added to the container and no dots
		// are drawn, but it still gets the page listener.
		if (bannerList != null) {
			bannerPager.setImageUrls(bannerList);
			bannerContainer.addView(bannerPager);
			initDots();
		}
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}

	public void bindClickListeners() {
		purchaseButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		complainButton.setOnClickListener(this);
		passeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void initDots() {
		// Both the list and the container are emptied first, so a rebuild does not stack a second
		// row of dots. dotViews stays index-aligned with bannerList: three banners give dots 0 to
		// 2, with dot 0 selected.
		dotViews.clear();
		dotContainer.removeAllViews();
		// Only reached from initStatusBar after bannerList has been checked for null.
		for (int i = 0; i < bannerList.size(); i++) {
			ImageView dotView = new ImageView(currentActivity);
			dotView.setImageResource(R.drawable.banner_dot_normal);
			if (i == 0) {
				dotView.setImageResource(R.drawable.banner_dot_selected);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Layout margins are in pixels, not density-independent units.
			lp.leftMargin = 15;
			dotContainer.addView(dotView, lp);
			dotViews.add(dotView);
		}
	}

	@Override
	public void onClick(View v) {
		// Handles both the page's own buttons and the buttons of the purchase sheet, because
		// showPurchaseDialog registers this activity as their listener too.
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.purchase_button:
			showPurchaseDialog(currentActivity);
			break;
		case R.id.passe_button:
			// The past-results and record screens both receive the static gemId2, not the gemId
			// read from the intent.
			startActivity(new Intent(currentActivity, PasseComeOutActivity.class).putExtra("gem_id", gemId2));
			break;
		case R.id.record_button:
			startActivity(new Intent(currentActivity, CurrentUserDbRecordActivity.class).putExtra("gem_id", gemId2));
			break;
		case R.id.complain_button:
			// Opens the product's image-and-text page in complaint mode, addressed by the static
			// storeId and commonId.
			String url = "http://www.app-server.example/mobile.php?s=/Goods/imgText" + "&store_id=" + storeId + "&" + "common_id=" + commonId;
			startActivity(new Intent(currentActivity, ProductDetailActivity.class).putExtra("product_url", url).putExtra("iscomplain", true));
			break;
		// The preset amounts replace the quantity without checking limits; limits are checked only
		// at bt_ok.
		case R.id.bt_one:
			quantityText.setText("1");
			break;
		case R.id.bt_three:
			quantityText.setText("3");
			break;
		case R.id.bt_five:
			quantityText.setText("5");
			break;
		case R.id.bt_ten:
			quantityText.setText("10");
			break;
		case R.id.bt_add:
			// Plus stops at 10 and minus stops at 1, so 10 stays 10 and 1 stays 1; parsing expects
			// the field to hold only digits.
			int add = Integer.parseInt(quantityText.getText().toString());
			if (add < 10) {
				add++;
				quantityText.setText(add + "");
			}
			break;
		case R.id.bt_minus:
			int minus = Integer.parseInt(quantityText.getText().toString());
			if (minus > 1) {
				minus--;
				quantityText.setText(minus + "");
			}
			break;
		case R.id.bt_ok:
			// Both maxCount and multiple must be present; the amount may not exceed maxCount and
			// must be a whole multiple of multiple. With maxCount 20 and multiple 5, 10 is
			// submitted, 3 is refused as not a multiple, and 25 is refused as over the remaining
			// count.
			String inputCount = quantityText.getText().toString().trim();
			int inputInt = Integer.parseInt(inputCount);
			if (maxCount != null && multiple != null) {
				int remain = Integer.parseInt(maxCount);
				int multipleInt = Integer.parseInt(multiple);
				if (inputInt <= remain) {
					if (inputInt % multipleInt == 0) {
						quantityText.setText(inputCount + "");
						submitPurchase(inputCount);
					} else {
						AppUtils.showToast("输入的数量必须是" + multipleInt + "的整数倍", currentActivity);
					}
				} else {
					AppUtils.showToast("你不能再次夺宝了......", currentActivity);
				}
			} else {
				AppUtils.showToast("无剩余次数或放大倍数", currentActivity);
			}
			// The sheet closes whatever the outcome, including after a refusal toast.
			purchaseDialog.dismiss();
			break;
		}
	}

	/**
	 * Builds the get_gem payload from the static member and store fields plus the chosen amount.
	 * It signs the whole JSON string with AppUtils.sign and posts it as _sign with type RSA,
	 * asking for a JSON reply tagged REQUEST_PURCHASE. Any exception while building, signing or
	 * sending is caught, and only a server-error toast is shown.
	 */
	public void submitPurchase(String số) {
		JSONObject jobject = new JSONObject();
		try {
			jobject.put("act", "gem_setting");
			jobject.put("op", "get_gem");
			jobject.put("gem_id", gemId2);
			jobject.put("member_name", memberName);
			jobject.put("store_id", storeId);
			jobject.put("member_id", memberId);
			jobject.put("is_store", UserSession.getInstance().getIsStore());
			jobject.put("multiple", multiple);
			jobject.put("num", số);
			String params = AppUtils.sign(jobject.toString());
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("_sign_type", "RSA");
			requestParams.addBodyParameter("_sign", params);
			requestParams.addBodyParameter("data_parse", "json");
			String url = "http://www.app-server.example/phoneapi/index.php";
			AppUtils.sendPostRequest(currentActivity, url, requestParams, REQUEST_PURCHASE, handler, loadingDialog);
		} catch (Exception e) {
			Toast.makeText(currentActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	public void loadGoodsInfo() {
		// Uses the gemId from the intent or saved state, unlike the purchase path, and passes the
		// loading dialog.
		String goodsInfo = "http://www.app-server.example/phoneapi/index.php?act=zero&op=goodsInfo&gem_id=" + gemId;
		AppUtils.sendGetRequest(currentActivity, handler, loadingDialog, REQUEST_GOODS, goodsInfo);
	}

	void loadMyCount() {
		String url = "http://www.app-server.example/phoneapi/index.php?act=zero&op=myCount&member_name=" + memberName + "&store_id=" + storeId + "&member_id=" + memberId;
		// No dialog is passed here, unlike loadGoodsInfo.
		AppUtils.sendGetRequest(currentActivity, handler, null, REQUEST_COUNT, url);
	}

	public void loadAdvertise() {
		String url = "http://www.app-server.example/phoneapi/index.php?act=gem_setting&op=custom_adv&store_id=" + storeId + "&goods_commonid=" + commonId;
		// No pull-to-refresh view and no dialog are passed; the casts on the nulls fix which
		// overload is called.
		AppUtils.sendRefreshRequest(currentActivity, (PullToRefreshBase) null, handler, (Dialog) null, REQUEST_ADV, url);
	}

	public void recordAdClick(int index) {
		// index must be a valid position in advList, whose bannerId becomes the ad id in the
		// request; a null list or an out-of-range index throws here.
		String url = "http://www.app-server.example/phoneapi/index.php?act=gem_setting&op=gem_adv_click&member_name=" + memberName + "&member_id=" + memberId + "&store_id=" + storeId + "&gem_id=" + gemId2 + "&gem_adv_id=" + advList.get(index).bannerId;
		AppUtils.sendRefreshRequest(currentActivity, (PullToRefreshBase) null, handler, (Dialog) null, REQUEST_CLICK, url);
	}

	public void showPurchaseDialog(Context context) {
		try {
			// A new dialog is built on every call and quantityText is pointed at its counter, so
			// onClick always edits the most recently shown sheet.
			purchaseDialog = new AlertDialog.Builder(context, R.style.popupDialog).create();
			Window window = purchaseDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.bottomDialogAnim);
			View view = View.inflate(context, R.layout.popupwindows_duobao, null);
			TextView bt_one = (TextView) view.findViewById(R.id.bt_one);
			TextView bt_three = (TextView) view.findViewById(R.id.bt_three);
			TextView bt_five = (TextView) view.findViewById(R.id.bt_five);
			TextView bt_ten = (TextView) view.findViewById(R.id.bt_ten);
			TextView bt_add = (TextView) view.findViewById(R.id.bt_add);
			TextView bt_minus = (TextView) view.findViewById(R.id.bt_minus);
			quantityText = (TextView) view.findViewById(R.id.tv_quantity);
			TextView bt_ok = (TextView) view.findViewById(R.id.bt_ok);
			bt_one.setOnClickListener(this);
			bt_three.setOnClickListener(this);
			bt_five.setOnClickListener(this);
			bt_ten.setOnClickListener(this);
			bt_add.setOnClickListener(this);
			bt_minus.setOnClickListener(this);
			bt_ok.setOnClickListener(this);
			// show comes before setContentView because AlertDialog installs its own content when
			// first shown and would replace a view set earlier.
			purchaseDialog.show();
			purchaseDialog.setContentView(view);
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams dialogParams = purchaseDialog.getWindow().getAttributes();
			// Width is 98% of the display width, truncated to an int: a 1080-pixel display gives
			// 1058.
			dialogParams.width = (int) (display.getWidth() * 0.98);
			purchaseDialog.getWindow().setAttributes(dialogParams);
		} catch (Exception e) {
			// Any failure is only logged, so no sheet appears.
			e.printStackTrace();
		}
	}
}
