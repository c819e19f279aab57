/*
 * Withdrawal screen that validates the amount and bank details, then submits them in two POST
 * steps to the same endpoint. The minimum and total withdrawable balances arrive as intent extras.
 * submitWithdraw reads the inputs into fields and runs the checks, and requestWithdraw posts them
 * with tag "charge" through AdvanceChargeCallback. showFeeConfirmDialog presents a fee and a
 * balance, and its confirm button is handed this activity. saveWithdrawRecord reposts the same
 * stored fields with tag "insert" through AdvanceSubmitCallback. Both requests share
 * progressDialog, and step two reads amount, accountName and bankCardNumber as step one left them.
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 提现页面
 */
@ContentView(R.layout.activity_advance)
public class AdvanceActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.merchant_properties_members_money)
    TextView balanceView;
    @ViewInject(R.id.et_advance_money)
    private EditText amountEdit;
    @ViewInject(R.id.et_advance_bank_card)
    private EditText bankCardEdit;
    @ViewInject(R.id.et_advance_account_name)
    private EditText accountNameEdit;
    @ViewInject(R.id.btn_advance)
    private Button withdrawButton;

    AdvanceActivity activity;
    private String memberName;
    private int storeId;
    String amount;
    private String accountName;//户主姓名
    private String bankCardNumber;//银行卡卡号

    /**
     * Both defaults are overwritten in onCreate. The extras must be present numeric strings,
     * because submitWithdraw parses them with Double.parseDouble.
     */
    private String minCrashBalance = "0.00";//最小可提现金额
    private String totalCrashBalance = "0.00";//总可提现余额

    ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        BenBenApplication.getInstance().addActivity(this);
        activity = this;
        memberName = UserSession.getInstance().getMemberName();
        storeId = BenBenApplication.getInstance().getStoreId();

        minCrashBalance = getIntent().getStringExtra("min_crash_balance");
        totalCrashBalance = getIntent().getStringExtra("total_crash_balance");
        // One spinner dialog serves both request steps.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加载数据,请稍候");

        initStatusBar();
        initViews();

    }

    private void initStatusBar() {

        LinearLayout back = (LinearLayout) findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setClickable(true);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("提现");
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        balanceView.setText("￥" + totalCrashBalance);
        // The hint shows the allowed range, from the minimum to the fixed 20000.00 cap that
        // submitWithdraw also enforces.
        amountEdit.setHint("￥" + "(" + minCrashBalance + "" + "-" + "20000.00" + ")");
        withdrawButton.setOnClickListener(this);
    }



    //提交提现申请
    private void submitWithdraw() {

        // Kept in fields rather than locals because saveWithdrawRecord posts the same values in
        // the second step.
        bankCardNumber = bankCardEdit.getText().toString().trim();
        accountName = accountNameEdit.getText().toString().trim();
        amount = amountEdit.getText().toString().trim();
        AppUtils.log("--11==post的数据==卡号:" + bankCardNumber + "==名字:" + accountName + "==金额:" + amount);

        // The first failing check wins, in this order: empty fields, card shorter than 16
        // characters, zero balance, above balance, above 20000, below minimum. With total "500.00"
        // and minimum "10.00", an amount of "600" stops at the balance check and "5" stops at the
        // minimum check. An amount that does not parse as a number makes parseDouble throw, and
        // nothing here catches it.
        if (TextUtils.isEmpty(amount)){
            AppUtils.showToast(currentActivity, "提现金额不能为空");
            amountEdit.requestFocus();
        }else if (TextUtils.isEmpty(bankCardNumber)){
            AppUtils.showToast(currentActivity, "银行卡号不能为空");
            bankCardEdit.requestFocus();
        }else if (TextUtils.isEmpty(accountName)){
            AppUtils.showToast(currentActivity, "持卡人姓名不能为空");
            accountNameEdit.requestFocus();
        }else if (bankCardNumber.length() < 16) {
            AppUtils.showToast(activity, "请检查银行账号是否正确");
        } else if (Double.parseDouble(totalCrashBalance) == 0){
            AppUtils.showToast(activity, "你当前的可提现余额为0.00元");
        }else if (Double.parseDouble(amount) > Double.parseDouble(totalCrashBalance)) {
            AppUtils.showToast(activity, "提现金额不能大于总可提现金额");
        } else if (Double.parseDouble(amount) > 20000) {
            AppUtils.showToast(activity, "提现金额不能大于20000");
        } else if (Double.parseDouble(amount) < Double.parseDouble(minCrashBalance)) {
            AppUtils.showToast(activity, "提现金额不能小于" + minCrashBalance);
        } else {
            requestWithdraw();
        }
    }

    //请求第一步，以charge标记提交提现信息
    private void requestWithdraw() {
        if (AppUtils.isNetworkAvailable(activity)) {
            progressDialog.show();
            HttpUtils utils = new HttpUtils(10 * 1000);
            // Cache expiry 0 makes every withdrawal POST go to the server.
            utils.configCurrentHttpCacheExpiry(0);
            RequestParams params = new RequestParams();
            params.addBodyParameter("membername", memberName);
            params.addBodyParameter("storeid", storeId + "");
            params.addBodyParameter("postal", amount);
            // In this first step the account name goes through AppUtils.encodeText; the insert
            // step sends it unchanged.
            params.addBodyParameter("truename", AppUtils.encodeText(accountName));
            params.addBodyParameter("banknum", bankCardNumber);
            params.addBodyParameter("tag", "charge");
            String url = "http://www.shop.example/mobile/index.php?act=api_generalize&op=withdraw_cash";
            utils.send(HttpMethod.POST, url, params, new AdvanceChargeCallback(this));
        } else {
            AppUtils.showToast(activity, "请检查网络连接!");
        }
    }


    //可提现，提现手续费确定框
    void showFeeConfirmDialog(String fee,String balance){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("贴心小提示");
        builder.setMessage("1.您的手续费为:" + fee + "元" + "\n\n" + "2.实际提现余额为:" + balance + "元");
        builder.setPositiveButton("提现", new ConfirmAdvanceClickListener(this));
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //请求第二步，保存提现记录
     final void saveWithdrawRecord() {
        if (AppUtils.isNetworkAvailable(activity)) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            HttpUtils utils = new HttpUtils(10 * 1000);
            utils.configCurrentHttpCacheExpiry(0);
            RequestParams params = new RequestParams();
            params.addBodyParameter("membername", memberName);
            params.addBodyParameter("storeid", storeId + "");
            params.addBodyParameter("postal", amount);
            params.addBodyParameter("truename", accountName);
            params.addBodyParameter("banknum", bankCardNumber);
            params.addBodyParameter("tag", "insert");
            String url = "http://www.shop.example/mobile/index.php?act=api_generalize&op=withdraw_cash";
            utils.send(HttpMethod.POST, url, params, new AdvanceSubmitCallback(this));
        } else {
            AppUtils.showToast(activity, "请检查网络连接!");
        }
    }

    /**
     * Both the back bar and the withdraw button share this handler; initStatusBar and initViews
     * register them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_advance:
                submitWithdraw();
                break;
        }
    }
}
