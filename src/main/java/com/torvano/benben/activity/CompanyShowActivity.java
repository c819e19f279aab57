/*
 * Shows the store's article categories as tabs. onCreate sets the title to the session's exhibit
 * name or a default, hides the tab strip, and requests the category list with a 10-second timeout.
 * CompanyShowRequestCallback and CompanyShowHandler handle the reply. setupTabs turns titleBeans
 * into one CommonFragment per category, so titleBeans must be filled before it runs. Every click
 * this screen listens for, including the back layout, finishes the page.
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.CompanyTitleBean.TitleBean;
import com.torvano.benben.fragment.CommonFragment;
import com.torvano.benben.indicator.TabPageIndicator;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业展示: 每个文章栏目一个标签页(CommonFragment)
 */
public class CompanyShowActivity extends BaseActivity implements View.OnClickListener {

	List<TitleBean> titleBeans;
	List<String> titleNames = new ArrayList<String>();
	List<Fragment> fragments = new ArrayList<Fragment>();
	View loadingView;
	TabPageIndicator tabStrip;
	ViewPager viewPager;
	/**
	 * Created as a field initializer, so it binds to the main thread's looper.
	 */
	Handler handler = new CompanyShowHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_show);
		BenBenApplication.getInstance().addActivity(this);
		findViewById(R.id.back_layout).setOnClickListener(this);
		String exhibitName = UserSession.getInstance().getExhibitName();
		((TextView) findViewById(R.id.title_textName)).setText(AppUtils.isEmpty(exhibitName) ? "企业展示" : exhibitName);
		loadingView = findViewById(R.id.companyShow_loading);
		tabStrip = (TabPageIndicator) findViewById(R.id.companyShow_indicator);
		viewPager = (ViewPager) findViewById(R.id.companyShow_viewPager);
		// The tab strip starts hidden; nothing in this class shows it again.
		tabStrip.setVisibility(View.GONE);
		String url = "http://www.shop-app.example/mobile/index.php?act=store_article&op=article_class&store_id="
				+ BenBenApplication.getInstance().getStoreId();
		new HttpUtils(10 * 1000).send(HttpMethod.GET, url, new CompanyShowRequestCallback(this));
	}

	/** 按栏目建立标签页, 参数与CommonFragment读取的一致 */
	void setupTabs() {
		// Clearing first means a repeated call rebuilds the tabs instead of appending duplicates.
		fragments.clear();
		for (int i = 0; i < titleBeans.size(); i++) {
			TitleBean title = titleBeans.get(i);
			Bundle args = new Bundle();
			// index is the tab position; the other arguments copy the category's id, name and
			// model.
			args.putInt("index", i);
			args.putString("ac_id", title.acId);
			args.putString("ac_name", title.acName);
			args.putString("model", title.model);
			CommonFragment fragment = new CommonFragment();
			fragment.setArguments(args);
			fragments.add(fragment);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
