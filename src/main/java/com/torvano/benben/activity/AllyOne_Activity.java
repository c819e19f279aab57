/*
 * Lists a member's first-level allies and filters them as the user types. The allyType intent
 * extra, either "common_ally" or "store_ally", chooses the request URL and which name the text
 * filter checks. onCreate sends the GET request first and then builds the empty list and adapter
 * with initList. AllyOneCallback and AllySearchWatcher both receive this activity. filterAllies
 * picks entries from allyDatas and passes the result to allyAdapter.setAllies.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.MyAllyAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.MyAllyBean.MyAllyBeanDatas;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.CharacterParser;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.ClearEditText;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级盟友
 */
@ContentView(R.layout.easemob_activity_allyone)
public class AllyOne_Activity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.allyone_filter_edit)
    private ClearEditText searchEdit;
    @ViewInject(R.id.allyone_listview)
    ListView allyList;

    Activity activity;
    List<MyAllyBeanDatas> allyDatas;
    MyAllyAdapter allyAdapter;
    private String currentMember;
    private int storeId;
    private CharacterParser characterParser;
    ProgressDialog progressDialog;
    private String requestUrl;
    /**
     * Must be non-null, because loadAllyData calls equals on it and filterAllies switches on it.
     */
    String allyType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        BenBenApplication.getInstance().addActivity(this);
        activity = this;
        currentMember = UserSession.getInstance().getMemberName();
        storeId = BenBenApplication.getInstance().getStoreId();
        allyType=getIntent().getStringExtra("allyType");
        characterParser = CharacterParser.getInstance();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加载数据,请稍候");

        initStatusBar();
        loadAllyData();
        initList();

    }

    private void initStatusBar() {

        LinearLayout back = (LinearLayout) findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setClickable(true);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("一级盟友");
    }

    //请求一级盟友数据
    private void loadAllyData() {
        if (AppUtils.isNetworkAvailable(activity)) {
            progressDialog.show();
            HttpUtils utils = new HttpUtils(10 * 1000);
            utils.configCurrentHttpCacheExpiry(0);
            // The two kinds of ally use different endpoints and parameter names:
            // membername/storeid with tag=1, or member_name/store_id with level=1. Any other type
            // leaves requestUrl unset.
            if (allyType.equals("common_ally")) {
                //普通用户
                requestUrl = "http://www.shop.example/mobile/index.php?act=api_generalize&op=generalize_info&tag=1&membername=" + currentMember + "&storeid=" + storeId;
            } else if (allyType.equals("store_ally")) {
                //店铺盟友
                requestUrl = "http://www.shop.example/phoneapi/index.php?act=ddh_tuiguang&op=ally&level=1&member_name=" + currentMember + "&store_id=" + storeId;
            }
            utils.send(HttpMethod.GET, requestUrl, new AllyOneCallback(this));
        } else {
            AppUtils.showToast(activity, "请检查网络连接!");
        }
    }

    private void initList() {
        // Starts empty and is shared with the adapter, which also receives allyType so it knows
        // which fields to show.
        allyDatas=new ArrayList<>();
        allyAdapter=new MyAllyAdapter(activity,allyDatas,allyType);
        allyList.setAdapter(allyAdapter);
        searchEdit.addTextChangedListener(new AllySearchWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    final void filterAllies(String filterStr) {
        List<MyAllyBeanDatas> filterAllies = new ArrayList<>();
        // An empty filter reuses allyDatas itself, so the adapter gets the full list.
        if (TextUtils.isEmpty(filterStr)) {
            filterAllies = allyDatas;
        } else if (filterStr.matches("^([0-9]|[/+]).*")) {
            filterAllies.clear();
            // 拨号键盘输入 判断如果电话号码中包含输入的数字
            String regEx = "\\-|\\s";
            String input = filterStr.replaceAll(regEx, "");
            for (MyAllyBeanDatas sortModel : allyDatas) {
                String name = sortModel.memberName;
                if (name != null && name.contains(input) && !filterAllies.contains(sortModel)) {
                    filterAllies.add(sortModel);
                }
            }
        } else {
            filterAllies.clear();
            String name;
            for (MyAllyBeanDatas model : allyDatas) {
                // Common allies are matched on memberNickname and store allies on storeName. Null,
                // empty or literal "null" names are skipped. A match means the text appears
                // anywhere in the name or the name's pinyin starts with it.
                switch (allyType) {
                    case "common_ally":
                        //普通用户
                        name = model.memberNickname;
                        if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                            if (name.contains(filterStr) || characterParser.getPinyin(name).startsWith(filterStr)) {
                                filterAllies.add(model);
                            }
                        }
                        break;
                    case "store_ally":
                        //店铺盟友
                        name = model.storeName;
                        if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                            if (name.contains(filterStr) || characterParser.getPinyin(name).startsWith(filterStr)) {
                                filterAllies.add(model);
                            }
                        }
                        break;
                }

            }
        }
        // The adapter is given either the full list or the freshly built subset.
        allyAdapter.setAllies(filterAllies);
    }
}
