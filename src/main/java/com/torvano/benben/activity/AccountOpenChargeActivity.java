/*
 * Shows the amount due for an opened account and starts payment for the given order by posting the
 * order number, amount and a payment type to the recharge endpoint. onCreate reads the amount and
 * order number from the intent before initStatusBar displays the amount and wires the back bar and
 * both payment rows to onClick. The Alipay row posts at once, while the WeChat row must first pass
 * isWeixinAvailable. Each request shows the shared loading dialog and uses its own callback class,
 * built with this activity.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account_open_charge)
public class AccountOpenChargeActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.amount_text)
    private TextView amountText;
    @ViewInject(R.id.wechat_pay_layout)
    private LinearLayout wechatPayLayout;
    @ViewInject(R.id.alipay_layout)
    private LinearLayout alipayLayout;
    /**
     * 开户金额
     */
    private String money;
    /**
     * 订单号
     */
    private String orderSn;
    /**
     * 加载框
     */
    LoadingDialog loadingDialog;

    @SuppressLint("HandlerLeak")
    final Handler handler = new AccountOpenChargeHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BenBenApplication.getInstance().addActivity(this);

        // The amount comes from the extra named accountUserLevel. It is displayed with a yuan
        // suffix and sent unchanged as money.
        money = getIntent().getStringExtra("accountUserLevel");
        orderSn = getIntent().getStringExtra("order_sn");

        // One dialog instance is shared by both payment paths.
        loadingDialog = new LoadingDialog(currentActivity, R.style.loading_dialog, "正在跳转支付...");

        initStatusBar();
    }

    /**
     * 加载相关数据
     */
    @SuppressLint("SetTextI18n")
    private void initStatusBar() {
        // The back bar is looked up directly instead of injected, then made visible and routed to
        // onClick, where bt_back finishes the screen.
        LinearLayout fallBack = (LinearLayout) findViewById(R.id.bt_back);
        fallBack.setVisibility(View.VISIBLE);
        fallBack.setClickable(true);
        fallBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("开户支付");
        // 开户金额数据
        amountText.setText(money + "元");

        wechatPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.alipay_layout:
                // 支付宝支付
                payByAli();
                break;
            case R.id.wechat_pay_layout:
                // 微信支付
                if (isWeixinAvailable()) {
                    payByWeixin();
                } else {
                    AppUtils.showToast(currentActivity, "请先安装微信客户端!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 支付宝支付
     */
    private void payByAli() {
        if (AppUtils.isNetworkAvailable(currentActivity)) {
            HttpUtils httpUtils = new HttpUtils(10000);
            // Cache expiry 0 means each tap sends a fresh request rather than reusing a stored
            // reply.
            httpUtils.configCurrentHttpCacheExpiry(0);

            // params请求参数
            RequestParams params = new RequestParams();
            params.addBodyParameter("order_sn", orderSn);
            params.addBodyParameter("money", money);
            params.addBodyParameter("type", "ali");

            // The dialog is shown only on the online branch, just before sending. The offline
            // branch shows a toast instead.
            loadingDialog.show();
            // 发送请求
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://www.storeservice.example/phoneapi/index.php?act=store_setting&op=recharge", params,
                    new AccountOpenChargeAliCallback(this));

        } else {
            AppUtils.showToast(currentActivity, "请检查网络设置!");
        }
    }

    /**
     * 微信支付
     */
    private void payByWeixin() {
        // Same endpoint and body as payByAli, differing only in type "weixin" and the callback
        // class that receives the reply.
        if (AppUtils.isNetworkAvailable(currentActivity)) {
            HttpUtils httpUtils = new HttpUtils(10000);
            httpUtils.configCurrentHttpCacheExpiry(0);

            // params请求参数
            RequestParams params = new RequestParams();
            params.addBodyParameter("order_sn", orderSn);
            params.addBodyParameter("money", money);
            params.addBodyParameter("type", "weixin");

            loadingDialog.show();
            // 发送请求
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://www.storeservice.example/phoneapi/index.php?act=store_setting&op=recharge", params,
                    new AccountOpenChargeWeixinCallback(this));
        } else {
            AppUtils.showToast(currentActivity, "请检查网络设置!");
        }
    }

    /**
     * 判断是否安装微信
     */
    private boolean isWeixinAvailable() {
        // The method returns true only when both calls on msgApi return true. When it returns
        // false, onClick shows the install toast instead of paying.
        final com.tencent.a.b.g.a_2 msgApi = com.tencent.a.b.g.c_2.a(this, null);
        msgApi.a("YOUR_WECHAT_APP_ID");
        return msgApi.a() && msgApi.b();
    }
}
