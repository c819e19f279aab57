/*
 * Builds the shop home screen: a cycling banner, a notice marquee, four special tiles with a wide
 * banner, and a paged goods grid. onCreateView inflates and binds the views, then starts three
 * requests through AppUtils.loadData. All three share one handler, loading dialog and
 * pull-to-refresh view. The handler is a ShopMessageHandler built over this fragment. The lists
 * are package-visible. setupBanner and bindSpecialSection index storeSettings, so they need it
 * filled first.
 */
package com.torvano.benben.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.androiddevelop.cycleviewpager.lib.CycleViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.R;
import com.torvano.benben.activity.BannerScanActivity;
import com.torvano.benben.activity.ProductDetailActivity;
import com.torvano.benben.activity.SearchGoodShowActivity;
import com.torvano.benben.activity.ShopSortActivity;
import com.torvano.benben.adapter.ExclusiveGoodsAdapter;
import com.torvano.benben.adapter.ImageListAdapter;
import com.torvano.benben.adapter.SpecialSettingAdapter;
import com.torvano.benben.adapter.StoreSettingAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.ADInfo;
import com.torvano.benben.domain.ExclusiveRecommendedBean;
import com.torvano.benben.domain.ExclusiveRecommendedBean.ItemDataBean.ItemDataChildBean;
import com.torvano.benben.domain.StoreSettingBean.StoreSettingChild;
import com.torvano.benben.pulltorefresh.PullToRefreshScrollView;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.ImageUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;
import com.torvano.benben.view.MarqueeTextView;
import com.torvano.benben.view.MyGridView;
import com.torvano.benben.view.MyHorizontalScrollView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends Fragment {
	private View rootView;
	/**
	 * Shop settings sections; entry 0 feeds the banner and entry 2 the special tiles.
	 */
	List<StoreSettingChild> storeSettings = new ArrayList<StoreSettingChild>();
	List<ExclusiveRecommendedBean.ItemDataBean.ItemDataChildBean> recommendedGoods = new ArrayList<ItemDataChildBean>();
	List<StoreSettingChild.StoreSettingChildItem> featuredItems = new ArrayList<StoreSettingChild.StoreSettingChildItem>();
	List<StoreSettingChild.StoreSettingChildItem> hotItems = new ArrayList<StoreSettingChild.StoreSettingChildItem>();
	List<StoreSettingChild.StoreSettingChildItem> newItems = new ArrayList<StoreSettingChild.StoreSettingChildItem>();
	private GridView shopGridView;
	private LinearLayout headerLayout;
	private EditText searchEdit;
	private RelativeLayout searchLayout;
	private RelativeLayout searchContainer;
	private ImageLoader imageLoader;
	/**
	 * Passed to every loadData call in this class; it is built with a reference to this fragment.
	 */
	private Handler handler = new ShopMessageHandler(this);
	PullToRefreshScrollView pullRefreshScroll;
	CycleViewPager cycleViewPager;
	/**
	 * After setupBanner this holds two more entries than bannerInfos, for the wrap-around copies.
	 */
	private List<ImageView> bannerViews = new ArrayList<ImageView>();
	private List<ADInfo> bannerInfos = new ArrayList<ADInfo>();
	int storeId;
	MarqueeTextView noticeMarquee;
	MyHorizontalScrollView tabScroll;
	MyGridView hotGrid;
	MyGridView newGrid;
	MyGridView categoryGrid;
	TextView menuText1, menuText2, menuText3, menuText4;
	/**
	 * Page used for the first goods request in onCreateView; the loadGoodsPage parameter named
	 * pageIndex shadows the field below.
	 */
	int currentPage=1;
	int pageIndex=1;
	int[] iconResIds = new int[] { R.drawable.menu_icon_1,
			R.drawable.menu_icon_3, R.drawable.menu_icon_5,
			R.drawable.menu_icon_2, R.drawable.menu_icon_4 };
	String[] menuTitles = new String[] { "消息", "客服", "0元传媒", "排行榜", "分类" };
	Activity activity;
	private LoadingDialog loadingDialog;
	String memberName;
	private RelativeLayout specialItem1;
	private RelativeLayout specialItem2;
	private RelativeLayout specialItem3;
	private RelativeLayout specialItem4;
	private ShopGridAdapter homeAdapter;
	private ImageView specialImage1, specialImage2, specialImage3, specialImage4;
	private TextView specialText1, specialText2, specialText3, specialText4;
	private LinearLayout specialBanner;
	/**
	 * Changed through setLoaded, which also redraws the home grid.
	 */
	public boolean loaded = false;
	SpecialSettingAdapter newAdapter;
	ImageListAdapter hotAdapter;
	StoreSettingAdapter categoryAdapter;
	ExclusiveGoodsAdapter goodsAdapter;
	private LinearLayout focusLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params on the root of fragment_shop are not
		// resolved against container.
		rootView = inflater.inflate(R.layout.fragment_shop, null);
		activity = getActivity();
		storeId = BenBenApplication.getInstance().getStoreId();
		memberName = UserSession.getInstance().getMemberName();
		// Giving focus to this layout keeps it off the search EditText when the page first shows.
		focusLayout = (LinearLayout) rootView.findViewById(R.id.focus_layout);
		focusLayout.setFocusable(true);
		focusLayout.setFocusableInTouchMode(true);
		focusLayout.requestFocus();
		loadingDialog=new LoadingDialog(activity,R.style.LoadingDialogTheme,"正在获取数据");
		imageLoader=ImageLoader.getInstance();
		// The shared ImageLoader is set up here because setupBanner passes it to
		// ImageUtils.loadImage.
		AppUtils.initImageLoader(activity, imageLoader);
		// findViews must run before the adapter is set and before the loads, because it assigns
		// shopGridView and pullRefreshScroll, which they use.
		findViews();	
		// ShopGridAdapter receives this fragment; onResume and setLoaded redraw it.
		homeAdapter= new ShopGridAdapter(this);
		shopGridView.setAdapter(homeAdapter);
		// Three requests start here in this order, passing tags 3, 1 and 2 to loadData with the
		// shared handler.
		loadSystemNotice();// 加载系统公告
		loadShopIndex();// 加载店铺首页顶部广告
		loadGoodsPage(currentPage);// 加载首页商品分页；
		return rootView;
	}

	/**
	 * 加载首页顶部广告
	 */
	void loadShopIndex() {
		// storeId was read once in onCreateView, so a later change to the application's store id
		// is not seen here.
		String adTopUrl = "http://www.mallserver.example/phoneapi/index.php?act=shop_setting&op=index"
				+ "&store_id=" + storeId;
		// loadData gets the shared handler, loading dialog and refresh view along with tag 1; the
		// goods request passes 2 and the notice request 3.
		AppUtils.loadData(activity, pullRefreshScroll, handler, loadingDialog, 1,
				adTopUrl);

	}

	
	
	/**
	 * 加载系统消息
	 */
	void loadSystemNotice() {
		// Unlike the field memberName, the session username is read fresh on each call and sent as
		// membername.
		String loadUrl = "http://www.mallserver.example/mobile/index.php?act=chat&op=get_system_notice"
				+ "&membername=" + UserSession.getInstance().getUsername()
				+ "&storeid=" + storeId;
		AppUtils.loadData(activity, pullRefreshScroll, handler, loadingDialog, 3,
				loadUrl);

	}
    /**
     * Needs findViews to have run, since it uses tabScroll, hotGrid, newGrid and categoryGrid.
     */
    void bindItemClickListeners(){
    	tabScroll.setOnItemClickListener(new StoreSettingClickListener(this));
    	hotGrid.setOnItemClickListener(new StoreSettingItemClickListener(this));
    	newGrid.setOnItemClickListener(new StoreSettingItemClickListener2(this));
    	categoryGrid.setOnItemClickListener(new ExclusiveItemClickListener(this));
    }
	/**
	 * Asks for one page with limit=4; onCreateView starts at currentPage, which is 1.
	 */
	void loadGoodsPage(int pageIndex) {
		// Example: storeId 12 and page 3 give a query ending store_id=12&page=3&limit=4.
		String loadUrl = "http://www.mallserver.example/phoneapi/index.php?act=shop_setting&op=get_goods&store_id=" + storeId + "&page=" +pageIndex+"&limit=4";
		AppUtils.loadData(activity, pullRefreshScroll, handler, loadingDialog, 2,
				loadUrl);

	}	
    /**
     * Rebuilds the banner from storeSettings entry 0 as one ADInfo per item, then builds views
     * padded with a copy of the last item in front and the first at the end. Any exception is
     * printed and caught. This includes an empty storeSettings or an empty bannerInfos. The method
     * then stops before the pager is set up.
     */
    void setupBanner(){
    	try {
    		// An empty itemData skips the rebuild, so bannerInfos keeps its earlier entries.
    		if (storeSettings.get(0).itemData.size() > 0) {
    			bannerInfos.clear();
    			bannerViews.clear();
    			for (int i=0;i<storeSettings.get(0).itemData.size();i++) {
    				ADInfo info = new ADInfo();
    				// Each image name is appended to the special upload folder path, the same base
    				// that bindSpecialSection uses.
    				String url = "http://www.mallserver.example/data/upload/mobile/special/s0/" + storeSettings.get(0).itemData.get(i).image;
    				String content = storeSettings.get(0).itemData.get(i).data;
    				info.setUrl(url);
    				info.setContent(content);
    				bannerInfos.add(info);
    			}	
    		}
    		// 最后一张放在最前，第一张放在最后
    		bannerViews.add(ImageUtils.loadImage(getActivity(), bannerInfos.get(bannerInfos.size() - 1).getUrl(), imageLoader));
    		// Example: infos A, B, C give views C, A, B, C, A, so five views stand for three
    		// infos.
    		for (int i = 0; i < bannerInfos.size(); i++) {
    			bannerViews.add(ImageUtils.loadImage(getActivity(), bannerInfos.get(i).getUrl(), imageLoader));
    		}
    		bannerViews.add(ImageUtils.loadImage(getActivity(), bannerInfos.get(0).getUrl(), imageLoader));
    		cycleViewPager.setCycle(true);
    		// The pager gets the padded view list with the unpadded info list and bannerListener.
    		cycleViewPager.setData(bannerViews, bannerInfos, bannerListener);
    		cycleViewPager.setWheel(true);
    		cycleViewPager.setTime(2000);
    		cycleViewPager.setIndicatorCenter();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }


	/**
	 * Looks up every view from rootView and attaches the search-bar and pull-to-refresh listeners,
	 * so it must run after rootView is inflated.
	 */
	private void findViews() {
		menuText1 = (TextView) rootView.findViewById(R.id.menu_text_1);
		menuText2 = (TextView) rootView.findViewById(R.id.menu_text_2);
		menuText3 = (TextView) rootView.findViewById(R.id.menu_text_3);
		menuText4 = (TextView) rootView.findViewById(R.id.menu_text_4);
		specialBanner = (LinearLayout) rootView.findViewById(R.id.special_banner);
		specialItem1 = (RelativeLayout) rootView.findViewById(R.id.special_item_1);
		specialItem2 = (RelativeLayout) rootView.findViewById(R.id.special_item_2);
		specialItem3 = (RelativeLayout) rootView.findViewById(R.id.special_item_3);
		specialItem4 = (RelativeLayout) rootView.findViewById(R.id.special_item_4);
		specialImage1 = (ImageView) rootView.findViewById(R.id.special_image_1);
		specialImage2 = (ImageView) rootView.findViewById(R.id.special_image_2);
		specialImage3 = (ImageView) rootView.findViewById(R.id.special_image_3);
		specialImage4 = (ImageView) rootView.findViewById(R.id.special_image_4);
		specialText1 = (TextView) rootView.findViewById(R.id.special_text_1);
		specialText2 = (TextView) rootView.findViewById(R.id.special_text_2);
		specialText3 = (TextView) rootView.findViewById(R.id.special_text_3);
		specialText4 = (TextView) rootView.findViewById(R.id.special_text_4);
		noticeMarquee = (MarqueeTextView) rootView.findViewById(R.id.notice_marquee);
		headerLayout = (LinearLayout) rootView.findViewById(R.id.header_title);
		searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
		searchLayout = (RelativeLayout) rootView.findViewById(R.id.search_layout);
		searchContainer = (RelativeLayout) rootView.findViewById(R.id.capture_container);
		shopGridView = (GridView) rootView.findViewById(R.id.shop_grid_view);
		// The cycle pager is a fragment found through the activity's framework FragmentManager,
		// not a view under rootView, so this is null until that fragment is in the activity.
		cycleViewPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
		noticeMarquee = (MarqueeTextView) rootView.findViewById(R.id.notice_marquee);
		tabScroll = (MyHorizontalScrollView) rootView.findViewById(R.id.tab_scroll);
		hotGrid = (MyGridView) rootView.findViewById(R.id.hot_grid);
		newGrid = (MyGridView) rootView.findViewById(R.id.new_grid);
		pullRefreshScroll = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scroll);
		pullRefreshScroll.setOnRefreshListener(new ShopPullRefreshListener(this));
		categoryGrid=(MyGridView) rootView.findViewById(R.id.category_grid);
		searchContainer.setOnClickListener(new CaptureClickListener(this));
		searchLayout.setOnClickListener(new StoreCartClickListener(this));
		searchEdit.setOnClickListener(new SearchGoodClickListener(this));
	}

	
	// 按广告类型打开对应页面
	void handleAdAction(String type, String data, String storeId) {
		// A type matching none of the four strings does nothing; the String storeId parameter
		// hides the int field of the same name.
		if (type.equals("url")) {		
				// For url, data goes unchanged to BannerScanActivity as the banner page.
				Intent toWebIntent = new Intent(activity, BannerScanActivity.class);
				toWebIntent.putExtra("bannerUrl", data);
				toWebIntent.putExtra("storeid", storeId);
				startActivity(toWebIntent);	
		} else if (type.equals("goods")) {
				// The goods and gc_id branches URL-encode data; the keyword is encoded by the search request.
				String encodeUrl = AppUtils.urlEncode(data);
				// Example: data 123 and storeId 7 give a product URL ending
				// goods_id=123&store_id=7; storeId itself is not encoded.
				String productUrl = "http://www.mallserver.example/mobile.php?s=Goods/info"+ "&goods_id=" + encodeUrl + "&store_id=" + storeId;
				startActivity(new Intent(activity,ProductDetailActivity.class).putExtra("product_url", productUrl).putExtra("storeid", storeId));
			
		} else if (type.equals("keyword")) {
			// Keyword searches set issort to true and hand data through unchanged.
			startActivity(new Intent(activity,SearchGoodShowActivity.class).putExtra("search_keyword", data).putExtra("issort", true).putExtra("storeid", storeId));
		} else if (type.equals("gc_id")) {
				String encodeUrl = AppUtils.urlEncode(data);
				// For gc_id only the encoded category goes along; storeId is not passed to
				// ShopSortActivity.
				startActivity(new Intent(activity,ShopSortActivity.class).putExtra("gc_id",encodeUrl));
		} else {
			// nothing to do;
		}
	}
	
	/**
	 * Given to the cycle pager in setupBanner; as a field initialiser it exists before
	 * onCreateView runs.
	 */
	private cn.androiddevelop.cycleviewpager.lib.ImageCycleViewListener bannerListener = new BannerClickListener(this);
	
	
    /**
     * Uses storeSettings.get(2), so that list needs at least three entries. The section is bound
     * only when the item list has five items: 0 to 3 fill the tiles and item 4 the wide banner.
     */
    void bindSpecialSection(){
    	// A new BitmapUtils is made on each call from the activity field, so this needs
    	// onCreateView to have run.
    	BitmapUtils bitmapUtils = new BitmapUtils(activity);
    	List<StoreSettingChild.StoreSettingChildItem> itemList = storeSettings.get(2).itemData;
    	// A null list or fewer than five items leaves tiles, texts and listeners as they were;
    	// items after the fifth are ignored.
    	if (itemList != null && itemList.size() >= 5) {
    		bitmapUtils.display(specialImage1, "http://www.mallserver.example/data/upload/mobile/special/s0/"
    				+ itemList.get(0).image);
    		bitmapUtils.display(specialImage2, "http://www.mallserver.example/data/upload/mobile/special/s0/"
    				+ itemList.get(1).image);
    		bitmapUtils.display(specialImage3, "http://www.mallserver.example/data/upload/mobile/special/s0/"
    				+ itemList.get(2).image);
    		bitmapUtils.display(specialImage4, "http://www.mallserver.example/data/upload/mobile/special/s0/"
    				+ itemList.get(3).image);
    		// The fifth image is displayed into the specialBanner LinearLayout rather than into an
    		// ImageView.
    		bitmapUtils.display(specialBanner, "http://www.mallserver.example/data/upload/mobile/special/s0/"
    				+ itemList.get(4).image);

    		String type1 = itemList.get(0).type;
    		String type2 = itemList.get(1).type;
    		String type3 = itemList.get(2).type;
    		String type4 = itemList.get(3).type;

    		String data1 = itemList.get(0).data;
    		String data2 = itemList.get(1).data;
    		String data3 = itemList.get(2).data;
    		String data4 = itemList.get(3).data;

    		// Tile captions come from AppUtils.getDisplayText over each item's data, not its type.
    		String text1 = AppUtils.getDisplayText(data1);
    		String text2 = AppUtils.getDisplayText(data2);
    		String text3 = AppUtils.getDisplayText(data3);
    		String text4 = AppUtils.getDisplayText(data4);

    		specialText1.setText(text1);
    		specialText2.setText(text2);
    		specialText3.setText(text3);
    		specialText4.setText(text4);

    		// Each tile's listener keeps that tile's own type and data; the fifth item gets no
    		// click listener.
    		specialItem1.setOnClickListener(new ShopEntryClickListener(this,type1,data1));
    		specialItem2.setOnClickListener(new ShopEntryClickListener2(this,type2, data2));
    		specialItem3.setOnClickListener(new ShopEntryClickListener3(this,type3, data3));
    		specialItem4.setOnClickListener(new ShopEntryClickListener4(this,type4,data4));
    	}
    }
	@Override
	public void onResume() {
		super.onResume();
		// Focus returns to focusLayout on every resume, as in onCreateView, and the grid is
		// redrawn.
		focusLayout.setFocusable(true);
		focusLayout.setFocusableInTouchMode(true);
		focusLayout.requestFocus();
		if(homeAdapter!=null){
			homeAdapter.notifyDataSetChanged();
		}

	}
	
	/**
	 * Before onCreateView the adapter is null, so only the flag changes and nothing is redrawn.
	 */
	public void setLoaded(boolean loaded){
		this.loaded=loaded;
		if(homeAdapter!=null){
			homeAdapter.notifyDataSetChanged();
		}

	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Image loading is stopped while paused; any exception from stop is swallowed.
		try {
			if (imageLoader != null) {
				imageLoader.stop();
			}
		} catch (Exception e) {
		}
	}


}
