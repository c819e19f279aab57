/*
 * Shows the installed version and the store's motto, and checks for updates when asked. The
 * settings request goes out with the store id and a 10-second timeout; AboutRequestCallBack
 * handles the reply. The handler then copies the set_mottoes value into the motto label. The back
 * row finishes the page, and the update row hands off to UpdateChecker.
 */
package com.torvano.benben.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.UpdateChecker;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.DialogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

/**
 * 关于: 版本号、平台格言, 检查更新
 */
@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.about_version_number)
	private TextView versionText;
	@ViewInject(R.id.about_kouhao)
	private TextView mottoText;

	ProgressDialog progressDialog;

	// what 1: AboutRequestCallBack 解析出的 datas
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// optString does not throw on a missing key, so an incomplete reply still updates
				// the label without crashing.
				mottoText.setText(((JSONObject) msg.obj).optString("set_mottoes"));
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.click2checkUpdate).setOnClickListener(this);
		try {
			// The label shows V followed by versionName; if the package lookup fails, the label
			// keeps its layout text.
			versionText.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		progressDialog = DialogUtils.showProgressDialog(this, "正在加载...");
		String url = "http://www.shopapp.example/phoneapi/index.php?act=system_setting&op=get_app_setting&store_id="
				+ BenBenApplication.getInstance().getStoreId();
		// HttpUtils(10000) gives the settings request a 10000 ms timeout.
		new HttpUtils(10000).send(HttpMethod.GET, url, new AboutRequestCallBack(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.click2checkUpdate:
			new UpdateChecker(this).checkForUpdate();
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}
}
