/*
 * City picker for the store's areas. The title and header show the current city. Tapping the
 * header switches between an expanded panel and the alphabetic city list; the panel holds recently
 * visited cities from ProfileManager. loadCities requests the area list, and handleResponse turns
 * it through buildCityList into name/initial pairs sorted by PinyinComparator. Those pairs go to
 * an AlphabetIndexAdapter. Typing in the search box calls filterCities, which hands the adapter a
 * matching subset of that same list. The side bar and letter overlay are attached to
 * DuobaoLocationSideBarListener. onDestroy drops pending handler messages.
 */
package com.torvano.duobao.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvano.benben.R;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.pulltorefresh.PullToRefreshListView;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.CharacterParser;
import com.torvano.benben.utils.PinyinComparator;
import com.torvano.benben.view.ClearEditText;
import com.torvano.benben.view.MyGridView;
import com.torvano.benben.view.SideBar;
import com.torvano.duobao.adapter.AlphabetIndexAdapter;
import com.torvano.duobao.adapter.StringListAdapter;
import com.torvano.duobao.model.Area;
import com.torvano.duobao.model.AreaListResponse;
import com.torvano.duobao.model.KeyValue;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_duobao_location)
public class DuobaoLocationActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.filter_edit)
	private ClearEditText searchInput;
	@ViewInject(R.id.currentCity)
	private TextView currentCity;
	@ViewInject(R.id.location_header)
	private LinearLayout cityToggle;
	@ViewInject(R.id.arrow_icon)
	private ImageView arrowIcon;
	@ViewInject(R.id.hoverDropdown)
	private LinearLayout expandedPanel;
	@ViewInject(R.id.cityName)
	private TextView cityLabel;
	@ViewInject(R.id.mRecentAddressList)
	private MyGridView lastCityGrid;
	@ViewInject(R.id.mHotAddressList)
	private MyGridView hotCityGrid;
	@ViewInject(R.id.cityListContainer)
	private LinearLayout cityListContainer;
	@ViewInject(R.id.cityRefreshListView)
	private PullToRefreshListView cityList;
	@ViewInject(R.id.sideBar)
	private SideBar sideBar;
	@ViewInject(R.id.dialog)
	private TextView letterOverlay;

	private List<String> hotCities;
	private String storeId;
	private String cityName;

	ListView listView;
	AlphabetIndexAdapter cityAdapter;
	private List<Area> cityResults; // 区域
	/**
	 * Full sorted list built from the last successful response; filterCities always filters from
	 * this list, not from the previous filter result.
	 */
	List<KeyValue> letterCities; // 首字母和城市

	private List<KeyValue> filteredCities; // 根据输入框输入值的变化来过滤的城市
	private PinyinComparator pinyinComparator; // 根据拼音来排列ListView里面的数据类
	private CharacterParser characterParser; // 汉字转换成拼音的类
	/**
	 * 0 means the city list is visible and the panel hidden; 1 means the reverse.
	 */
	private int panelState = 0;

	private Handler handler = new DuobaoLocationHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BenBenApplication.getInstance().registerActivity(this);
		// The numeric store id is turned into a String for the query.
		storeId = BenBenApplication.getInstance().getStoreId() + "";
		cityName = this.getIntent().getStringExtra("cityName");

		// Saved state overrides the intent extra, so the title keeps the same city after
		// recreation.
		if (savedInstanceState != null) {
			cityName = savedInstanceState.getString("cityName");
		}

		// The parser and comparator must exist before any response arrives, because buildCityList
		// uses both; they are created before loadCities is called.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		initStatusBar();
		loadCities();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("cityName", cityName);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			cityName = savedInstanceState.getString("cityName");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * On "ok", every response rebuilds letterCities and installs a new adapter, replacing whatever
	 * was shown. A non-ok result shows datas.errorText, and malformed JSON is only logged.
	 */
	void handleResponse(Message msg) {
		String result = null;
		switch (msg.what) {
		case 1:
			result = (String) msg.obj;
			AppUtils.logDebug("--11----定位区域:" + result);
			if (AppUtils.hasText(result)) {
				try {
					JSONObject json = new JSONObject(result);
					String resultCode = json.getString("result");
					if ("ok".equals(resultCode)) {
						AreaListResponse response = new Gson().fromJson(result,
								AreaListResponse.class);
						cityResults = response.areas;
						// filterCities reads letterCities and cityAdapter, both assigned only
						// here.
						letterCities = buildCityList(cityResults);
						cityAdapter = new AlphabetIndexAdapter(currentActivity,
								letterCities);
						listView.setAdapter(cityAdapter);
					} else {
						JSONObject datasObj = json.getJSONObject("datas");
						String errorMsg = datasObj.getString("errorText");
						AppUtils.showToast(currentActivity, errorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					AppUtils.logDebug("--11--夺宝城市列表数据错误");
				}
			} else {
				AppUtils.showToast(currentActivity, "没有数据");
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("SetTextI18n")
	private void initStatusBar() {
		TextView textView = (TextView) findViewById(R.id.title);
		textView.setText("城市" + "-" + cityName);

		LinearLayout back_button = (LinearLayout) findViewById(R.id.back_button);
		back_button.setVisibility(View.VISIBLE);
		back_button.setClickable(true);
		back_button.setOnClickListener(new DuobaoLocationCloseListener(this));

		cityToggle.setOnClickListener(this);

		// listView must be obtained before loadCities, since handleResponse sets its adapter.
		listView = cityList.getRefreshableView();
		// ListView排列属性控件对象
		sideBar.setTextView(letterOverlay);
		sideBar.setOnTouchingLetterChangedListener(new DuobaoLocationSideBarListener(
				this));
		listView.setOnItemClickListener(new DuobaoLocationItemClickListener(this));

		// 初始化当前城市名
		currentCity.setText(cityName);
		cityLabel.setText(cityName);
		// 初始化近期访问城市
		List<String> lastCityList = ProfileManager.getInstance()
				.getLastCities();
		// The recent-cities grid gets an adapter only when at least one city is stored.
		if (lastCityList != null && lastCityList.size() > 0) {
			AppUtils.logDebug("--11---lastCityList:" + lastCityList.toString());
			lastCityGrid.setAdapter(new StringListAdapter(currentActivity,
					lastCityList));
		}
		// 初始化热门城市
		if (hotCities != null && hotCities.size() > 0) {
			hotCityGrid.setAdapter(new StringListAdapter(currentActivity,
					hotCities));
		}
		// 点击近期城市
		lastCityGrid
				.setOnItemClickListener(new DuobaoLocationRecentItemClickListener(
						this));
		// 点击热门城市
		hotCityGrid
				.setOnItemClickListener(new DuobaoLocationCityItemClickListener(
						this));

		// 根据输入框输入值的变化来过滤搜索
		searchInput
				.addTextChangedListener(new DuobaoLocationSearchWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_header:
			togglePanel();
			break;
		}
	}

	/**
	 * Example: store id 7 gives a query ending "op=get_area&store_id=7". The refresh list is
	 * passed with no loading dialog.
	 */
	private void loadCities() {
		StringBuilder baseUrl = new StringBuilder("http://www.app.example/phoneapi/index.php");
		baseUrl.append("?act=gem_setting&op=get_area&store_id=");
		baseUrl.append(storeId);

		AppUtils.sendRequest(currentActivity, cityList, handler, null,
				1, baseUrl.toString());
	}

	/**
	 * Each call flips panelState. From 0 the arrow points up and the panel replaces the list; from
	 * 1 the arrow points down and the list returns.
	 */
	private void togglePanel() {
		if (panelState == 0) {
			arrowIcon.setImageResource(R.drawable.arrow_up);
			panelState = 1;
			cityListContainer.setVisibility(View.GONE);
			expandedPanel.setVisibility(View.VISIBLE);
		} else {
			arrowIcon.setImageResource(R.drawable.arrow_down);
			panelState = 0;
			cityListContainer.setVisibility(View.VISIBLE);
			expandedPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param areas
	 */
	private List<KeyValue> buildCityList(List<Area> areas) {
		// Each area becomes a KeyValue whose key is its name and whose value is the index letter;
		// areas without a name are left out.
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		for (int i = 0; i < areas.size(); i++) {
			KeyValue keyValue = new KeyValue();
			String city = areas.get(i).areaName;
			keyValue.setKey(city);
			if (AppUtils.hasText(city)) {

				// 汉字转换成拼音
				String pinyin = characterParser.toPinyin(city).substring(0, 1)
						.toUpperCase();
				if (pinyin.matches("[A-Z]")) {
					keyValue.setValue(pinyin);
				} else {
					keyValue.setValue("#");
				}

				keyValues.add(keyValue);
			}
		}
		// 根据a-z进行排序获取源数据
		Collections.sort(keyValues, pinyinComparator);
		return keyValues;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	void filterCities(String filterStr) {
		filteredCities = new ArrayList<KeyValue>();

		if (TextUtils.isEmpty(filterStr)) {
			filteredCities = letterCities;
		} else {
			filteredCities.clear();
			for (KeyValue keyValue : letterCities) {
				String name = keyValue.getKey();
				if (!TextUtils.isEmpty(name)
						&& (name.contains(filterStr) || characterParser
								.toPinyin(name).startsWith(filterStr))) {
					// An entry already collected, as judged by KeyValue.equals, is not added
					// twice.
					if (!filteredCities.contains(keyValue)) {
						filteredCities.add(keyValue);
					}

				}
			}
		}
		// The adapter's data is replaced, so clearing the box shows the full list again.
		cityAdapter.setProducts(filteredCities);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending message, so a late area response cannot touch views
		// of a destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}

}
