/*
 * Handles the fragment's network replies on its Looper's thread: what 1 carries banner images, 2 a
 * page of products, 3 the prize records. Each reply is a JSON string whose "result" must be "ok";
 * it is parsed with Gson into a response model and written into the fragment's fields. The scroll
 * view's current pull mode decides whether products replace the list or are appended. Every case
 * ends any running refresh in finally.
 */
package com.torvano.duobao.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.torvano.benben.pulltorefresh.PullMode;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.adapter.DuobaoGoodsAdapter;
import com.torvano.duobao.model.ImageListResponse;
import com.torvano.duobao.model.ProductListResponse;
import com.torvano.duobao.model.RecordListResponse;

import org.json.JSONException;
import org.json.JSONObject;

class DuoBaoHandler extends Handler {
	
	final DuoBaoFragment fragment;
	
	DuoBaoHandler(DuoBaoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
	
		// The mode is read when the reply arrives, not when the request was sent, so a reply
		// landing after a new pull follows the newer mode.
		final PullMode mode = fragment.refreshScrollView.getCurrentMode();
		final Gson gson = new Gson();
		// A failed request brings no text; it takes the unparsable-reply paths below.
		if (msg.obj == null) msg.obj = "";
		
		switch (msg.what) {
			case 1:
			//轮播消息的处理
			String bannerUrl = (String) msg.obj;
			AppUtils.log("---轮播图---"+bannerUrl);
			try {
				JSONObject ob = new JSONObject(bannerUrl);
				// getString throws JSONException when "result" is absent, which sends the reply to
				// the catch block.
				String result = ob.getString("result");
				if("ok".equals(result)){
					//data存储，轮播接口
					ImageListResponse imagelist  = gson.fromJson(bannerUrl, ImageListResponse.class);
					if(mode == PullMode.PULL_FROM_START){
						// On a pull-down the old image list is emptied before the field is pointed
						// at the parsed list.
						fragment.bannerData.clear();
					}
					fragment.bannerData = imagelist.images;
					//显示轮播图
					fragment.showBanners(fragment.bannerData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}finally{
				// Runs whether parsing succeeded or not, so the refresh indicator is stopped after
				// every banner reply.
				if(fragment.refreshScrollView.isRefreshing()){
					fragment.refreshScrollView.onRefreshComplete();
				}
			}
			
			break;
		case 2:
			//夺宝商品的处理
			String goods = (String) msg.obj;
			AppUtils.log("---夺宝商品---"+goods);
			try {
				JSONObject ob = new JSONObject(goods);
				String result2 = ob.getString("result");
				if("ok".equals(result2)){

					//data存储夺宝商品信息接口
					ProductListResponse data = gson.fromJson(goods, ProductListResponse.class);

					// A pull-down replaces the list with the parsed page and binds a new
					// DuobaoGoodsAdapter to the grid. The empty view shows only when the reply has
					// no products array at all, so an empty array still hides it.
					if(mode == PullMode.PULL_FROM_START){
						if(fragment.products != null){
							fragment.products.clear();
						}
						AppUtils.log("------ddddddddddddddddddddd--if--"+mode);
						fragment.products = data.products;
						if(fragment.products == null){
							fragment.emptyView.setVisibility(View.VISIBLE);
						}else{
							fragment.emptyView.setVisibility(View.INVISIBLE);
						}
						fragment.gridAdapter = new DuobaoGoodsAdapter(fragment.ac, fragment.products);
						fragment.gridView.setAdapter(fragment.gridAdapter);
					}
					// A pull-up appends the page to the current list, which is skipped when either
					// list is null. It then hands the whole merged list to
					// removeDuplicateProducts.
					if(mode == PullMode.PULL_FROM_END){
						AppUtils.log("------aaaaaaaaaaaaaaaaa--else--"+mode);
						if(fragment.products != null && data.products != null){
							fragment.products.addAll(data.products);
						}
						AppUtils.log("----夺宝商品==源数据----"+fragment.products);
						fragment.removeDuplicateProducts(fragment.products);
					}
					// Runs after every "ok" reply, in either mode.
					fragment.setupGridItemClick();//设置商品列表点击跳转
				}else{
					// A non-"ok" reply on a pull-down clears the shown products and shows the
					// empty view. On a pull-up it toasts datas.errorText; if that field is
					// missing, the catch shows the empty view instead.
					if(mode == PullMode.PULL_FROM_START){
						if(fragment.products != null){
							fragment.products.clear();
						}
						if(fragment.gridAdapter != null){
							fragment.gridAdapter.notifyDataSetChanged();
						}
						fragment.emptyView.setVisibility(View.VISIBLE);
					}
					
					if(mode == PullMode.PULL_FROM_END){
						JSONObject data = ob.getJSONObject("datas");
						String errorMsg = data.getString("errorText");
						AppUtils.toast(fragment.getActivity(), errorMsg);
					}
				}
			} catch (JSONException e) {
				// The product list itself is left as it was.
				fragment.emptyView.setVisibility(View.VISIBLE);
			}finally{
				if(fragment.refreshScrollView.isRefreshing()){
					fragment.refreshScrollView.onRefreshComplete();
				}
			}
			break;
			
		case 3:
			//获奖信息的处理
			String record = (String) msg.obj;
			AppUtils.log("----DuoBaoFragment----获奖信息"+record);
			try {
				JSONObject ob = new JSONObject(record);
				String result3 = ob.getString("result");
				if("ok".equals(result3)){
					// Prize records replace bannerItems in either mode and go to the announcement
					// switcher. The pull-down clear only empties the old list object first.
					RecordListResponse goodRecord = gson.fromJson(record, RecordListResponse.class);

					if(mode == PullMode.PULL_FROM_START){
						if( fragment.bannerItems != null && fragment.bannerItems.size()>0){
							fragment.bannerItems.clear();
						}
					}
					fragment.bannerItems = goodRecord.records;
					fragment.announcementSwitcher.setRecords(fragment.bannerItems);
				}else{
					// Any reply other than "ok", or one that fails to parse, shows the placeholder
					// text instead of records.
					fragment.announcementSwitcher.setText("暂无获奖信息");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				fragment.announcementSwitcher.setText("暂无获奖信息");
			}finally{
				if(fragment.refreshScrollView.isRefreshing()){
					fragment.refreshScrollView.onRefreshComplete();
				}
			}
			break;
		default:
			break;
		}
	}
	
}
