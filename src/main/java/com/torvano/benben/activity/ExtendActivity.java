/*
 * Referral screen: onCreate builds the member and store query suffix once, then loadData sends two
 * GET requests to the same API with different op values. WithdrawBalanceCallback and
 * FriendCountCallback receive this activity, and the count reply reaches showAllyCount, which
 * fills a three-row level list. withdrawTotal and withdrawMin start at "0.00" and are what the
 * withdraw row hands to AdvanceActivity. Every row and the back button are routed through onClick.
 */
package com.torvano.benben.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.torvano.benben.R;
import com.torvano.benben.adapter.FriendLevelAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推广: 推荐人, 可提现余额与提现, 一/二/三级盟友
 */
public class ExtendActivity extends BaseActivity implements View.OnClickListener {

	private static final String HOST = "http://www.shop.example/mobile/index.php?act=api_generalize";

	Context context;
	LoadingDialog loadingDialog;
	TextView balanceText;
	private TextView allyCountText;
	private ListView allyList;
	String withdrawTotal = "0.00";
	String withdrawMin = "0.00";
	private String params;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extend);
		BenBenApplication.getInstance().addActivity(this);
		context = this;
		// Begins with "&" because it is appended after the op parameter.
		params = "&membername=" + UserSession.getInstance().getMemberName() + "&storeid="
				+ BenBenApplication.getInstance().getStoreId();
		LinearLayout back = (LinearLayout) findViewById(R.id.ll_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("我的推广");
		balanceText = (TextView) findViewById(R.id.tv_crash_balance);
		allyCountText = (TextView) findViewById(R.id.myally_count);
		allyList = (ListView) findViewById(R.id.listview_myAllay);
		allyList.setOnItemClickListener(new AllyItemClickListener(this));
		findViewById(R.id.rl_myreffer).setOnClickListener(this);
		findViewById(R.id.rl_click2advance).setOnClickListener(this);
		findViewById(R.id.rl_my_ally).setOnClickListener(this);
		loadingDialog = new LoadingDialog(this, "正在获取数据");
		loadData();
	}

	private void loadData() {
		// Offline, no request is sent and the dialog is never shown, so the list stays empty.
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showToast(this, "请检查网络连接");
			return;
		}
		loadingDialog.show();
		// 10-second connection timeout; a cache expiry of 0 means each visit fetches fresh
		// replies.
		HttpUtils httpUtils = new HttpUtils(10000);
		httpUtils.configCurrentHttpCacheExpiry(0);
		// Both requests share one loading dialog; showAllyCount dismisses it whenever the count
		// reply arrives, whatever state the balance reply is in.
		httpUtils.send(HttpMethod.GET, HOST + "&op=crash_balance" + params, new WithdrawBalanceCallback(this));
		httpUtils.send(HttpMethod.GET, HOST + "&op=generalize_count" + params, new FriendCountCallback(this));
	}

	/** 盟友数量: datas.first/second/third 为各级人数, sum 为总数 */
	final void showAllyCount(String json) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		try {
			JSONObject object = new JSONObject(json);
			// datas is read before result is checked, so a reply without datas throws
			// JSONException and is only logged, with no error toast.
			JSONObject datas = object.getJSONObject("datas");
			if (!"ok".equals(object.getString("result"))) {
				AppUtils.showToast(context, datas.getString("errorText"));
				return;
			}
			// The order first, second, third gives the adapter's three level rows.
			List<String> counts = new ArrayList<String>();
			counts.add(datas.getString("first"));
			counts.add(datas.getString("second"));
			counts.add(datas.getString("third"));
			allyCountText.setText("(" + datas.getString("sum") + ")");
			allyList.setAdapter(new FriendLevelAdapter(context, counts, "ExtendActivity"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.rl_myreffer:
			startActivity(new Intent(this, ReferrerActivity.class).putExtra("referType", "common_refer"));
			break;
		case R.id.rl_click2advance:
			// Only an empty value or the literal "null" is refused; the default "0.00" passes and
			// opens AdvanceActivity.
			if (TextUtils.isEmpty(withdrawTotal) || "null".equals(withdrawTotal)) {
				AppUtils.showToast(this, "没有可提现余额");
				break;
			}
			startActivity(new Intent(this, AdvanceActivity.class).putExtra("total_crash_balance", withdrawTotal)
					.putExtra("min_crash_balance", withdrawMin));
			break;
		case R.id.rl_my_ally:
			// Each tap flips the level list between shown and gone.
			allyList.setVisibility(allyList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		}
	}
}
