/*
 * Pays for an upgrade order by showing the amount from the intent and, when the Alipay or WeChat
 * row is tapped, posting the order number, amount and payment type to the upgrade recharge
 * endpoint through AppUtils.sendRequest. It reuses the opening-charge layout and relabels that
 * layout's pay_edit view. Every reply goes to the single AccountUpgradePaymentHandler built with
 * this activity. The WeChat path first requires isWeixinAvailable, and the two requests differ
 * only in type and in the code passed to sendRequest: 1 for Alipay, 3 for WeChat.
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
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account_open_charge)
public class AccountUpgradePaymentActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.pay_edit)
    private TextView payLabel;
    @ViewInject(R.id.amount_text)
    private TextView amountView;
    @ViewInject(R.id.wechat_pay_layout)
    private LinearLayout wechatPayLayout;
    @ViewInject(R.id.alipay_layout)
    private LinearLayout alipayLayout;
    /**
     * 支付金额
     */
    private String paymentAmount;
    /**
     * 订单号
     */
    private String orderSn;
    /**
     * 加载框
     */
    private LoadingDialog loadingDialog;

    @SuppressLint("HandlerLeak")
    final Handler handler = new AccountUpgradePaymentHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BenBenApplication.getInstance().addActivity(this);

        // The amount is displayed with a yuan suffix and sent unchanged as money.
        paymentAmount = getIntent().getStringExtra("payment_amount");
        orderSn = getIntent().getStringExtra("order_sn");

        // The same dialog is passed to sendRequest by both payment methods.
        loadingDialog = new LoadingDialog(currentActivity, R.style.loading_dialog, "正在跳转支付...");

        initStatusBar();
    }

    /**
     * 加载相关数据
     */
    @SuppressLint("SetTextI18n")
    private void initStatusBar() {
        LinearLayout fallBack = (LinearLayout) findViewById(R.id.bt_back);
        fallBack.setVisibility(View.VISIBLE);
        fallBack.setClickable(true);
        fallBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("升级支付");
        // 支付金额数据
        payLabel.setText("支付金额");
        amountView.setText(paymentAmount + "元");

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
        // Any network check is left to AppUtils.sendRequest; this method builds the body and sends
        // it directly.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("order_sn", orderSn);
        requestParams.addBodyParameter("money", paymentAmount);
        requestParams.addBodyParameter("type", "ali");

        // Code 1 is passed with this request, while the WeChat request passes 3, so the shared
        // handler receives a different code for each path.
        AppUtils.sendRequest(currentActivity, "http://www.storeservice.example/phoneapi/index.php?act=store_up&op=recharge",
                requestParams, 1, handler, loadingDialog);
    }

    /**
     * 微信支付
     */
    private void payByWeixin() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("order_sn", orderSn);
        requestParams.addBodyParameter("money", paymentAmount);
        requestParams.addBodyParameter("type", "weixin");

        // Same endpoint and body as payByAli apart from type "weixin" and code 3.
        AppUtils.sendRequest(currentActivity, "http://www.storeservice.example/phoneapi/index.php?act=store_up&op=recharge",
                requestParams, 3, handler, loadingDialog);
    }

    /**
     * 判断是否安装微信
     */
    private boolean isWeixinAvailable() {
        final com.tencent.a.b.g.a_2 msgApi = com.tencent.a.b.g.c_2.a(this, null);
        msgApi.a("YOUR_WECHAT_APP_ID");
        // The result is the AND of the two msgApi calls, so it is true only when both return true.
        return msgApi.a() && msgApi.b();
    }
}
