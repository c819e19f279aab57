/*
 * Shows the member's own page: a header with background wall, avatar, nickname and remaining
 * count, above a four-row menu that opens the record, lucky-record, shipping-address and FAQ
 * screens. Every result reaches MineDbHandler: the profile as message 11, avatar and wall bitmaps
 * as 12 and 13, and the count reply as 1. onCreateView must set memberName, storeId and
 * profileCache before initViews, because the loads read them.
 */
package com.torvano.duobao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.ShippingAddressActivity;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.UserProfileBean;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.CircleImageView;
import com.torvano.duobao.activity.CommonProblemActivity;
import com.torvano.duobao.activity.DuobaoRecordActivity;
import com.torvano.duobao.activity.LuckyRecordActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MineDbFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * These fields are filled by ViewUtils.inject in onCreateView and are null before it runs.
	 */
	@ViewInject(R.id.bg_wall_image_view)
	ImageView bgImageView;
	/**头像*/
	@ViewInject(R.id.avatar_view)
	CircleImageView avatarView;
	/**昵称*/
	@ViewInject(R.id.nickname_view)
	TextView nicknameView;
	/**剩余次数*/
	@ViewInject(R.id.remain_view)
	TextView countView;
	
	/**店铺id*/
	private int storeId;
	private int appId;
	/**
	 * Shared ProfileManager holding cached profiles and wall URLs by member name; this fragment
	 * and its callbacks both read and write it.
	 */
	ProfileManager profileCache;
	/**memberName*/
	String memberName;
	/**
	 * The last loaded profile, taken from the cache here or rebuilt by MineDbUserInfoCallback.
	 */
	UserProfileBean currentProfile;

	/**
	 * Full wall image address, taken from the cache or set by BgWallCallback; it also serves as
	 * the bitmap cache key.
	 */
	String bgWallUrl;
	/**
	 * Icons and labels for the menu rows, by position; their order must match the cases in
	 * onItemClick (0 record, 1 announce, 2 address, 3 problem).
	 */
	final int[] iconResIds = new int[]{R.drawable.mine_db_record,R.drawable.mine_db_announce,R.drawable.mine_db_address_icon,R.drawable.mine_db_problem_icon};
	final int[] labelResIds = new int[]{R.string.mine_db_record,R.string.mine_db_announce,R.string.mine_db_address,R.string.mine_db_problem};
	/**标题内容*/
	@ViewInject(R.id.title_view)
	private TextView titleView;
	@ViewInject(R.id.list_view)
	private ListView listView;
	
	/**获取用户信息*/
	private final int profileMsg = 11;
	/**获取用户头像*/
	private final int avatarMsg = 12;
	/**
	 * This message code and the others here must match the cases in MineDbHandler.
	 */
	private final int bgWallMsg = 13;
	/**剩余次数*/
	private final int countMsg = 1;
	
	@SuppressLint("HandlerLeak")
	final Handler handler = new MineDbHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mine_duobao, container, false);
		// Injection must run before initViews, which uses titleView and listView.
		ViewUtils.inject(this, rootView);
		
		//定义全局变量
		memberName = UserSession.getInstance().getMemberName();
		storeId = BenBenApplication.getInstance().getStoreId();
		appId = BenBenApplication.getInstance().getAppId();
		profileCache = ProfileManager.getInstance();
		//初始化布局
		initViews();
		return rootView;
	}
	
	/**
	 * 初始化布局及数据
	 */
	private void initViews() {
		//标题
		titleView.setText("我的");
		//列表
		listView.setAdapter(new MineDbAdapter(this));
		//监听
		listView.setOnItemClickListener(this);
		
		// Both loads start at once; each tries its local cache first and falls back to the
		// network.
		loadUserProfile(memberName);
		loadBgWall(memberName);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//刷新剩余次数
		requestMyCount();
	}
	

	/**
	 * 请求我的次数
	 */
	private void requestMyCount() {
		// Called from onResume, so the count is requested again each time the page returns to the
		// front. The reply comes back to handler as countMsg.
		String url = "http://www.mall.example/phoneapi/index.php?act=zero&op=myCount"+"&"+"member_name="+memberName+"&"+"store_id="+storeId+"&"+"member_id="+UserSession.getInstance().getMemberId();
		AppUtils.log("--11--member_id:"+UserSession.getInstance().getMemberId());
		AppUtils.request(getActivity(), handler, null, countMsg, url);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		switch (position) {
		case 0:
			//我的记录
			Intent intent0  = new Intent(getActivity(),DuobaoRecordActivity.class);
			startActivity(intent0);
			break;
		case 1:
			//幸运记录
			Intent intent1  = new Intent(getActivity(),LuckyRecordActivity.class);
			startActivity(intent1);
			break;
		case 2:
			//地址管理
			Intent intent2  = new Intent(getActivity(),ShippingAddressActivity.class);
			startActivity(intent2);
			break;
		case 3:
			//常见问题
			Intent intent3  = new Intent(getActivity(),CommonProblemActivity.class);
			startActivity(intent3);
			break;

		default:
			break;
		}
	}

	/**加载昵称和头像*/
	private void loadUserProfile(String memberName){
		// The cached profile is used only when the cache exists and holds this member. Even then
		// it is posted through the handler, so both paths update the views the same way.
		if (profileCache.hasCache() && profileCache.getProfileMap().get(memberName) != null) {
			currentProfile = (UserProfileBean) profileCache.getProfileMap().get(memberName);
			AppUtils.log("--111-PersonFragment--initNicknameAndAvatar--从DB读取---");
			Message msg = Message.obtain();
			msg.obj = currentProfile;
			msg.what = profileMsg;
			handler.sendMessage(msg);
		}else {
			AppUtils.log("--111-PersonFragment--initNicknameAndAvatar--从Http获取---");
			//存储在服务器的数据的url
			String url = "http://www.mall.example/phoneapi/index.php?act=socializing_setting&op=get_member_infopro"
					+"&"+"tag="+"me"
					+"&"+"member_name="+memberName
					+"&"+"store_id="+storeId;
			
			if (AppUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
				// A 10-second timeout, with the xUtils response cache kept for 10 seconds, so a
				// quick repeat of the same request can reuse the earlier reply.
				HttpUtils httpUtils = new HttpUtils(10000);
				httpUtils.configCurrentHttpCacheExpiry(1000*10);
				httpUtils.send(HttpMethod.GET, url, new MineDbUserInfoCallback(this));
			} else {
				AppUtils.showToast(getActivity(), "当前网络不可用,请检查网络!");
			}
		}
	}
	
	final void loadAvatar(String avartar){
		// A null or empty avatar name shows the default icon. Otherwise the name becomes a full
		// address, used both for the download and as the cache key.
		if (avartar != null && !avartar.equals("")) {

			String avatarImgUrl = "http://www.mall.example/data/upload/mobile/useravatar/"+ avartar;
			//如果本地缓存目录存在此图片,直接加载
			Bitmap bitmap = BitmapUtils2.getCachedBitmap(getActivity(),avatarImgUrl);
			// A cached bitmap is posted rather than set directly, so it takes the same handler
			// path as a downloaded one.
			if (bitmap != null) {
				//设置头像
				Message message = Message.obtain();	
				message.obj = bitmap;
				message.what = avatarMsg;
				handler.sendMessage(message);
			}else {
				//下载并且保存本地一份
				new AvatarDownloadThread(this, avatarImgUrl).start();
			}
		}else {
			//显示默认头像
			avatarView.setImageResource(R.drawable.tab_mine_icon);
		}
	}
	/**
	 * 加载背景墙
	 */
	private void loadBgWall(String memberName) {
		//从数据库中获取背景墙背景图地址
		bgWallUrl = profileCache.getBgWall(memberName);
		// The literal text "null" counts as missing here, matching the check in BgWallCallback.
		if (!TextUtils.isEmpty(bgWallUrl)&&!"null".equals(bgWallUrl)) {
			AppUtils.log("--11--db本地数据库的背景墙数据:" + bgWallUrl +"==="+ memberName);
			//从本地文件加载背景图
			bgBitmap = BitmapUtils2.getCachedBitmap(getActivity(), bgWallUrl);
			if (bgBitmap != null) {
				Message message = Message.obtain();
				message.obj = bgBitmap;
				message.what = bgWallMsg;
				handler.sendMessage(message);
			} else {
				//下载并设置背景图
				downloadBgWall(bgWallUrl);
			}
		} else {
			//http请求数据
			if (AppUtils.isNetworkAvailable(getActivity())) {
				//http
				HttpUtils httpUtils = new HttpUtils(10000);
				// Expiry 0 stops xUtils from reusing an earlier reply, so every wall lookup
				// reaches the server.
				httpUtils.configCurrentHttpCacheExpiry(0);
				String url = "http://www.mall.example/mobile/index.php?act=chat&op=get_member_bgwall" + "&"+"username="+memberName+"&"+"storeid="+storeId;
				httpUtils.send(HttpMethod.GET, url, new BgWallCallback(this, memberName));
			}else {
				AppUtils.showToast(getActivity(), "请检查网络连接");
			}
		}
	}
	/**
	 * Starts MineDbImageThread; BgWallCallback also calls this once it has resolved the URL.
	 */
	final void downloadBgWall(String bgImageUrl) {
		new MineDbImageThread(this, bgImageUrl).start();
	}
	Bitmap bgBitmap = null;
}
