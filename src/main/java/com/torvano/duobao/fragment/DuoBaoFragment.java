/*
 * Home screen showing banners, news and a grid of goods for the chosen city, with a city switcher
 * and sort buttons. onCreateView injects the views, restores the last city and the city history,
 * starts a one-shot location lookup, and issues the news and index requests; onResume then
 * requests goods for currentPage. Each request goes through AppUtils.requestRefreshData to
 * handlerRef, told apart by request code: 1 for index, 2 for goods, 3 for news. Sort clicks and
 * loadPage share sortType, so reloads keep the chosen order. The location client is stopped in
 * onStop and released in onDestroy.
 */
package com.torvano.duobao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.androiddevelop.cycleviewpager.lib.CycleViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.ADInfo;
import com.torvano.benben.pulltorefresh.PullToRefreshScrollView;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.ImageUtils;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;
import com.torvano.benben.view.MyGridView;
import com.torvano.duobao.activity.MediaActivity;
import com.torvano.duobao.adapter.DuobaoGoodsAdapter;
import com.torvano.duobao.model.DuoBaoProduct;
import com.torvano.duobao.model.ImageItem;
import com.torvano.duobao.model.RecordEntry;
import com.torvano.duobao.view.MyTextSwitcher;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 夺宝首页Fragment
 */
@SuppressWarnings("deprecation")
public class DuoBaoFragment extends Fragment  implements View.OnClickListener,AMapLocationListener{

	@ViewInject(R.id.text_title) private TextView  locationText;//标题
	@ViewInject(R.id.cityLayout) private LinearLayout  cityLayout;
	@ViewInject(R.id.searchLayout) private LinearLayout  searchLayout;
	@ViewInject(R.id.header_image) private ImageView headerImage;
	@ViewInject(R.id.headerSearch) private LinearLayout locationButton;//城市选择按钮
	@ViewInject(R.id.cityText) TextView  cityText;//当前所在城市
	CycleViewPager bannerPager;		//首页切换图片
	@ViewInject(R.id.switcherAnnouncement) MyTextSwitcher  announcementSwitcher;//新公告
	@ViewInject(R.id.sortDefault ) private TextView  sortDefault ;//默认排序
	@ViewInject(R.id.sortSales) private TextView  sortSales;//销量排序
	@ViewInject(R.id.sortNew ) private TextView  sortNew;//新品排序
	@ViewInject(R.id.sortPrice) private TextView  sortPrice;//价格排序
	@ViewInject(R.id.sortArrow) private ImageView  sortArrow;//升降排序箭头
	@ViewInject(R.id.priceSortLayout) private LinearLayout  priceSortLayout;//价格排序布局
	@ViewInject(R.id.gridViewProducts) MyGridView  gridView;//商品展示
	@ViewInject(R.id.refreshScrollView) PullToRefreshScrollView  refreshScrollView;//上拉加载
	private LoadingDialog  loadingDialog;
	
	private int storeId;
	private final int maxSlides=3;
	private final  int pageSize=2;
	private final  int start=1;
	/**
	 * Sort code sent as the sort query value: 1 default, 2 sales, 3 new, 4 and 5 the two price
	 * orders; loadPage reuses it for reloads.
	 */
	private int sortType=1;
	private View rootView;
	/**
	 * Area value sent with the index and goods requests; it comes from UserSession on create and
	 * from the picker result in onActivityResult.
	 */
	String currentCity;//当前城市
	private List<ADInfo> banners=new ArrayList<ADInfo>();
	/**
	 * Page passed by the sort clicks, by onResume and after a city is picked.
	 */
	int currentPage=1;
	int nextPage=1;
	private List<ImageView> bannerViewsList=new ArrayList<ImageView>();
	List<ImageItem> bannerData=new ArrayList<ImageItem>();
	List<DuoBaoProduct> products;//商品数据源
	DuobaoGoodsAdapter  gridAdapter;//商品网格展示
	List<RecordEntry> bannerItems;
	List<String> cityHistory;//历史城市列表
	private String pickedCity;
	private ImageLoader  imageLoader;
	/**
	 * Decides which price order the next price click asks for; the other sort buttons reset it to
	 * false, so the first price click after them requests 5.
	 */
	private  boolean sortDescendingFlag=false;
	View emptyView;//数据为空视图
	private ArrayList<String> historyList=new ArrayList<String>();
	UserSession userManager;
	Activity ac; 
	/**
	 * Created along with the fragment object, so it is ready before onCreateView issues any
	 * request.
	 */
	private Handler handlerRef=new DuoBaoHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,  Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.shop_fragment_duobao, null); 
		ViewUtils.inject(this, rootView);
		// The loading dialog and requests use this static activity reference as their context, not
		// getActivity().
		ac= MediaActivity.instance;
		// The banner pager is a framework fragment, found through the activity's
		// getFragmentManager rather than the support manager.
		bannerPager=(CycleViewPager)getActivity().getFragmentManager().findFragmentById(R.id.banner_pager);
		storeId = BenBenApplication.getInstance().getStoreId();
		this.loadingDialog = new LoadingDialog(ac,R.style.custom_dialog, "正在获取数据");
		userManager = UserSession.getInstance();
		
		currentCity=userManager.getCity();//当前(上一次选择的)
		cityHistory= ProfileManager.getInstance().getCityHistory();//从偏好设置中读取城市列表  
		// Makes sure the restored city is in the stored history list.
		if(!cityHistory.contains(currentCity)){
			ProfileManager.getInstance().addCity(currentCity);
		}
		AppUtils.hideSoftInput(ac);
		initViews();
		// Views are injected and initialized first, because setupLocation writes cityText and the
		// requests feed the grid.
		setupLocation();
		loadNews();
		loadIndex();//加载数据
		return rootView;
	}  
	
	//地图定位
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
	/**
	 * Without a network, the stored city is used directly; otherwise one high-accuracy fix is
	 * requested and delivered to onLocationChanged.
	 */
	private void setupLocation(){
		locationButton.setVisibility(View.VISIBLE);
		cityText.setText(currentCity);
		if(!AppUtils.isNetworkAvailable(getActivity().getApplicationContext())){
			AppUtils.showToast(getActivity(), "请检查网络连接");
			if(!cityHistory.contains(currentCity)){
				ProfileManager.getInstance().addCity(currentCity);
			}
			setCityName(currentCity);
		}else{
			locationClient=new AMapLocationClient(getActivity().getApplicationContext());
			    //设置定位监听
			locationClient.setLocationListener(this);
			//设置定位参数
			locationOption = new AMapLocationClientOption();
			    // 设置定位模式为高精度模式
		    locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		    // Asks for address details so the result carries a city name for the callback to
		    // compare.
		    locationOption.setNeedAddress(true);
			// Stops after the first fix, so each startLocation leads to one callback.
			locationOption.setOnceLocation(true);
			locationClient.setLocationOption(locationOption);
		    
			// 开启定位
			locationClient.startLocation();
		}
	}
	
	//城市切换
	void setCityName(final  String cityName){
		// Each call replaces the button's listener, so the listener always carries the latest city
		// name.
		cityText.setText(cityName);
		locationButton.setOnClickListener(new DuoBaoLocationClickListener(this, cityName));
	}
	
	/**
	 * 城市切换对话框
	 * @param cityName
	 */
	private void showCitySwitchDialog(String cityName){
		// Builds the shared dialog layout, hides its info section and relabels the confirm button;
		// the confirm listener gets the located city and the dialog so it can close it.
		final AlertDialog dialog=new AlertDialog.Builder(getActivity()).create();
		View content=View.inflate(getActivity(), R.layout.dialog, null);
		dialog.setView(content,0,0,0,0);
		TextView cancelButton=(TextView)content.findViewById(R.id.button_cancel);
		TextView confirmButton=(TextView)content.findViewById(R.id.button_confirm);
		confirmButton.setText("切换");
		View infoLayout=content.findViewById(R.id.info_layout);
		infoLayout.setVisibility(View.GONE);
		TextView bodyText=(TextView) content.findViewById(R.id.body_text);
		bodyText.setText("当前定位城市与所选城市不一样,是否切换到当前定位城市");
		// Not cancelable, so only the two buttons can close the dialog.
		dialog.setCancelable(false);
		cancelButton.setOnClickListener(new DuoBaoCityDialogDismissListener(this, dialog));
		confirmButton.setOnClickListener(new DuoBaoCitySelectListener(this, cityName, dialog));
		dialog.show();
	}
    
	/**
     * 定位回调函数
     */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null result is ignored; a non-zero error code falls back to showing currentCity.
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
			  //定位成功回调信息，设置相关消息
				amapLocation.getLocationType();//获取当前定位结果来源
				amapLocation.getLatitude();//获取纬度
				amapLocation.getLongitude();//获取经度
				amapLocation.getAccuracy();//获取精度信息
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date(amapLocation.getTime());
				df.format(date);//定位时间
				amapLocation.getAddress();//地址
				amapLocation.getCountry();//国家信息
				amapLocation.getProvince();//省信息
				// Only the city name is used; the other getter results are discarded.
				String cityName=amapLocation.getCity();//城市信息
				amapLocation.getDistrict();//城区信息
				amapLocation.getStreet();//街道信息
				amapLocation.getStreetNum();//街道门牌号信息
				amapLocation.getCityCode();//城市编码
				amapLocation.getAdCode();//地区编码
				AppUtils.log("--11--定位城市--cityName:"+currentCity);
				// The name is formatted before being compared with currentCity, which came from
				// UserSession or the picker.
				cityName=AppUtils.formatCityName(cityName);
				//定位城市与选中城市不一样
				if(!currentCity.equals(cityName)){
					showCitySwitchDialog(cityName);
				}else{
					if(!cityHistory.contains(currentCity)){
						ProfileManager.getInstance().addCity(currentCity);
					}
					setCityName(currentCity);
				}
				
			} else { //定位失败
				setCityName(currentCity);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result with request code 0x65 is handled, and its data must carry the
		// "checkedCity" extra.
		if (resultCode == getActivity().RESULT_OK && requestCode == 0x65) {
			pickedCity = data.getStringExtra("checkedCity");
			currentCity=pickedCity;
			userManager.setCity(currentCity);
			// Index and goods are reloaded for the new city straight after it is stored, using the
			// current sortType and currentPage.
			loadIndex();
			loadPage(currentPage);
			if(cityHistory!=null) cityHistory.clear();
			// The history is reread from preferences so the check below uses the stored list.
			cityHistory= ProfileManager.getInstance().getCityHistory();//从偏好设置中读取城市列表  
			if(!cityHistory.contains(currentCity)){
				ProfileManager.getInstance().addCity(currentCity);
			}
			cityText.setText(pickedCity);
		}
	}
	
	private void loadNews(){ 
		String url="http://www.shop.example/phoneapi/index.php?act=gem_setting&op=get_news&store_id="+storeId;
		// Request code 3 marks the news reply for handlerRef.
		AppUtils.requestRefreshData(ac,refreshScrollView,handlerRef,loadingDialog, 3, url);
		
	}  
	 
	final void loadIndex(){ 
		// Request code 1 marks the index reply; the area value is the current city.
		String url="http://www.shop.example/phoneapi/index.php?act=gem_setting&op=index&store_id="+storeId+"&area="+currentCity;
		AppUtils.requestRefreshData(ac,refreshScrollView,handlerRef,loadingDialog, 1, url);
		
	}  
	
	private void loadGoods(int sort,int page,int pageSize,int requestType){
		// The pageSize parameter shadows the field of the same name, and every shown call passes
		// 6. Example: sort 5, page 1 gives sort=5&page=1&limit=6 with request code 2.
		String url="http://www.shop.example/phoneapi/index.php?act=gem_setting&op=get_goods&area="+currentCity+"&store_id="+storeId+"&sort="+sort+"&page="+page+"&limit="+pageSize;
		AppUtils.requestRefreshData(ac,refreshScrollView,handlerRef,loadingDialog, requestType, url);
	} 
	
	/**
	 * 商品行为
	 */
	final void setupGridItemClick() {
		gridView.setOnItemClickListener(new DuoBaoItemClickListener(this));
	}
	
	
	//在后台线程中处理商品数据
	void removeDuplicateProducts(List<DuoBaoProduct> items) {
		// Deduplication runs on its own thread and this returns at once, so results are not ready
		// when the call returns.
		new DuoBaoDedupThread(this, items).start();
	}
	

	/**
	 * 显示切换图片
	 */
	void showBanners(List<ImageItem> data){
		// On empty data the old banners are kept; with none yet there is nothing to show.
		if(data.size()>0){
			banners.clear();
			for (int i = 0; i < data.size(); i++) {
				ADInfo info = new ADInfo();
				String url="http://www.shop.example/data/upload/shop/store/zero/slide/"+data.get(i).img;
				AppUtils.log("=======banner数据(图片地址)=========="+url);
				info.setUrl(url);
				info.setContent(data.get(i).url);
				AppUtils.log("=======banner数据(跳转信息)=========="+data.get(i).url);
				banners.add(info);
			}
		}
		if(banners.isEmpty()) return;
		bannerViewsList.clear();
		imageLoader = ImageLoader.getInstance();
		// The view list wraps the banners for cycling: for banners A, B, C it holds C, A, B, C, A,
		// five views for three banners.
		bannerViewsList.add(ImageUtils.createImageView(getActivity(), banners.get(banners.size()-1).getUrl(), imageLoader));
		for (int i = 0; i < banners.size(); i++) {
			bannerViewsList.add(ImageUtils.createImageView(getActivity(), banners.get(i).getUrl(), imageLoader));
		}
		bannerViewsList.add(ImageUtils.createImageView(getActivity(), banners.get(0).getUrl(), imageLoader));
		bannerPager.setCycle(true);
		// Gets the padded view list together with the unpadded banner list and bannerListener.
		bannerPager.setData(bannerViewsList, banners, bannerListener);
		bannerPager.setWheel(true);
		bannerPager.setTime(2000);
		bannerPager.setIndicatorCenter();
	}
	
	//初始化界面
	private void	 initViews(){ 
		locationText.setText("0元传媒");
		locationText.setFocusable(true);
		locationText.setFocusableInTouchMode(true);
		sortDefault.setSelected(true);
		headerImage.setImageResource(R.drawable.ad_media);
		emptyView=LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_view, null);
		View refreshButton=emptyView.findViewById(R.id.refresh_button);
		refreshButton.setVisibility(View.INVISIBLE);
		View linearLayout=emptyView.findViewById(R.id.notice_content_linearlayout);
		linearLayout.setBackgroundDrawable(ac.getResources().getDrawable(R.drawable.textview_border));
		TextView noticeContentTextView=(TextView)emptyView.findViewById(R.id.notice_content_textview);
		noticeContentTextView.setText("暂无数据,请稍后再试");
		View loadingSpinner=emptyView.findViewById(R.id.loading_spinner);
		loadingSpinner.setVisibility(View.INVISIBLE);
		((ViewGroup)gridView.getParent()).addView(emptyView);
		gridView.setEmptyView(emptyView);
		emptyView.setVisibility(View.INVISIBLE);
		
		locationButton.setVisibility(View.VISIBLE);
		sortDefault.setOnClickListener(this);
		sortDefault.setSelected(true);
		sortNew.setOnClickListener(this);
		priceSortLayout.setOnClickListener(this); 
		sortSales.setOnClickListener(this); 
		cityLayout.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.VISIBLE);
		
		sortArrow.setImageResource(R.drawable.oval_anniu);
		// The search and city layouts forward taps to listener classes that are given this
		// fragment.
		searchLayout.setOnClickListener(new DuoBaoFinishClickListener(this));
		cityLayout.setOnClickListener(new DuoBaoSearchClickListener(this));
		 //允许上拉加载
		refreshScrollView.setOnRefreshListener(new DuoBaoRefreshListener(this) );
	}
	
	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sortDefault:
			// Each sort button clears the current goods, marks itself selected, deselects the
			// others and requests currentPage in its order, with limit 6 and request code 2.
			if(products!=null&&products.size()>0){
				products.clear();
			}
			sortDefault.setSelected(true);
			sortSales.setSelected(false);
			sortNew.setSelected(false);
			sortPrice.setSelected(false);
			sortArrow.setImageResource(R.drawable.oval_anniu);
			sortDescendingFlag=false;
			sortType=1;
			loadGoods(1,currentPage,6,2);			
			break;
		case R.id.sortSales:
			if(products!=null&&products.size()>0){
				products.clear();
			}
			sortSales.setSelected(true);
			sortNew.setSelected(false);
			sortPrice.setSelected(false);
			sortDefault.setSelected(false);
			sortArrow.setImageResource(R.drawable.oval_anniu);
			sortDescendingFlag=false;
			sortType=2;
			loadGoods(2,currentPage,6,2);
			break;
		case R.id.sortNew:
			if(products!=null&&products.size()>0){
				products.clear();
			}
			sortNew.setSelected(true);
			sortSales.setSelected(false);
			sortPrice.setSelected(false);
			sortDefault.setSelected(false);
			sortArrow.setImageResource(R.drawable.oval_anniu);
			sortDescendingFlag=false;
			sortType=3;
			loadGoods(3,currentPage,6,2);
			break;
		case R.id.priceSortLayout:
			if(products!=null&&products.size()>0){
				products.clear();
			}
			sortPrice.setSelected(true);
			sortNew.setSelected(false);
			sortSales.setSelected(false);
			sortDefault.setSelected(false);
			// Price clicks alternate: with the flag false the request uses 5 and the flag becomes
			// true; with it true the request uses 4 and the flag goes back to false, and the arrow
			// image follows.
			if(sortDescendingFlag){
				sortArrow.setImageResource(R.drawable.oval_shengp);
				loadGoods(4,currentPage,6,2);
				sortType=4;
				sortDescendingFlag=false;
			}else{
				sortArrow.setImageResource(R.drawable.qita_left);
				loadGoods(5,currentPage,6,2);
				sortType=5;
				sortDescendingFlag=true;
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 重新加载当前页商品
	 */
	@Override
	public void onResume() {
		super.onResume();
		locationText.setFocusable(true);
		locationText.setFocusableInTouchMode(true);
		// Goods are reloaded on every resume, including the first display right after
		// onCreateView.
		loadPage(currentPage);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Exceptions from stopping image loading are swallowed so onPause always completes.
		try {
			if (imageLoader != null) {
				imageLoader.stop();
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void onStop() {
		super.onStop();
		// Null when setupLocation found no network, so the check is needed.
		if(locationClient!=null)
		   locationClient.stopLocation();
	}
	
	
	/**
	 * 销毁定位客户端
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the client created in setupLocation; it is not restarted afterwards.
		if(locationClient!=null)
		    locationClient.onDestroy();
	}
	
	/**
	 * 加载特定页数据
	 * @param page
	 */
	void loadPage(int page){
		// Codes outside 1 to 5 request nothing.
		switch (sortType) {
		case 1:loadGoods(1,page,6,2);break;
		case 2:loadGoods(2,page,6,2);break;
		case 3:loadGoods(3,page,6,2);break;
		case 4:loadGoods(4,page,6,2);break;
		case 5:loadGoods(5,page,6,2);break;
		default:
			break;
		}
	}
	
	//切换事件
	private cn.androiddevelop.cycleviewpager.lib.ImageCycleViewListener bannerListener=new DuoBaoBannerClickListener(this);
}
