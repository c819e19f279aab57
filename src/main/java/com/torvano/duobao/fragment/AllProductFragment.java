/*
 * Browse screen listing the goods of the current store. onCreateView injects the annotated views,
 * reads the store id, prepares the loading dialog and wires the click listeners. It then starts a
 * request whose reply goes to AllProductHandler under request code 1. Item clicks and taps on the
 * search field are handled by separate listener classes that are given this fragment.
 */
package com.torvano.duobao.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.LoadingDialog;
import com.torvano.duobao.model.Category;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 商品浏览界面
 */
public class AllProductFragment extends Fragment {

	@ViewInject(R.id.text_title) private TextView titleView;
	@ViewInject(R.id.search_input) private EditText searchInput;
	@ViewInject(R.id.listView) ListView listView;

	LoadingDialog loadingDialog; 
	private int storeId;
	private final  int startPage=1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = View.inflate(getActivity(),R.layout.search_fragment_all, null);
		ViewUtils.inject(this, view);
		// Read before loadProducts runs, because the request URL embeds it.
		storeId = BenBenApplication.getInstance().getStoreId();
		this.loadingDialog = new LoadingDialog(getActivity(),R.style.custom_dialog, "正在获取数据");
		initViews();
		loadProducts();
		return view;
	}
	 
	//加载商品
	public void loadProducts(){
		String url="http://www.shop.example/phoneapi/index.php?act=gem_setting&op=all_gem&store_id="+storeId+"&tag=gc";
		// handler is a field initializer, so it already exists when onCreateView calls this; 1 is
		// the request code the handler receives with the reply.
		AppUtils.requestData(getActivity(), handler, loadingDialog, 1, url);
		
	} 
	
	//初始化界面布局
	public void initViews(){ 
		titleView.setText("商品浏览"); 
		listView.setOnItemClickListener(new AllProductItemClickListener(this));
		searchInput.setOnClickListener(new AllProductSearchClickListener(this)); 
	}

	ArrayList<Category> products;
	//接收请求结果
	private Handler handler = new AllProductHandler(this); 
}
