/*
 * Collects a new sub-account's store name, mobile-number login, password, work type and level,
 * then checks them in a fixed order and posts them as one signed request. onCreate reads the level
 * list from the launching intent. initStatusBar then builds one radio button per level and
 * attaches the checked-change listeners. submit reads the edit texts, runs the checks and only
 * then sends. fulltime, grade and the sg fields are package-private and read by submit, but this
 * class itself only clears them in reset, so submit stays blocked until fulltime and grade are
 * filled from outside this class.
 */
package com.torvano.benben.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.AccountOpenUserLevelBean;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_account_open)
public class AccountOpenActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.store_name_edit)
    private EditText storeNameEdit;
    @ViewInject(R.id.account_edit)
    private EditText accountEdit;
    @ViewInject(R.id.password_edit)
    private EditText passwordEdit;
    @ViewInject(R.id.confirm_password_edit)
    private EditText confirmPasswordEdit;
    @ViewInject(R.id.occupation_group)
    private RadioGroup fulltimeGroup;
    @ViewInject(R.id.grade_group)
    private RadioGroup gradeGroup;
    @ViewInject(R.id.bt_reset)
    private Button resetButton;
    @ViewInject(R.id.bt_submit)
    Button submitButton;
    /**
     * These four are refreshed from the edit texts at the start of every submit, so any values
     * reset leaves here are overwritten before they are used.
     */
    private String storeName;
    private String username;
    private String password;
    private String confirmPassword;
    /**
     * 是否全职
     */
    String fulltime;
    /**
     * 店铺等级
     */
    String grade;
    /**
     * 提交加载框
     */
    LoadingDialog loadingDialog;
    /**
     * 店铺等级列表
     */
    List<AccountOpenUserLevelBean.AccountOpenUserLevelDatas> levelDatas;
    /**
     * Sent as sg_id, sg_name, sg_price and sg_true in submit and set to "" by reset. Nothing else
     * in this class assigns them, so before any outside assignment or reset they are sent as null.
     */
    String sgId, sgName, sgPrice, sgTrue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 隐藏软键盘
        // Registers this screen with the application-wide activity list kept by BenBenApplication.
        BenBenApplication.getInstance().addActivity(this);

        loadingDialog = new LoadingDialog(this, R.style.loading_dialog, "正在提交..");
        // The cast is unchecked, so the extra must hold a List of AccountOpenUserLevelDatas. If
        // the intent lacks the extra, levelDatas is null and the loop in initStatusBar throws on
        // size().
        levelDatas = (List<AccountOpenUserLevelBean.AccountOpenUserLevelDatas>) getIntent().getSerializableExtra("accountOpenUserLevelDatas");

        // Must run after levelDatas is read, because the button loop sizes itself on that list.
        initStatusBar();
    }

    private void initStatusBar() {
        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        fulltimeGroup.setOnCheckedChangeListener(new OccupationCheckListener(this));

        // 店铺等级单选按钮
        for (int i = 0; i < levelDatas.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(levelDatas.get(i).levelName);
            // Tag and id both equal the list index. For a list of three levels the buttons get ids
            // 0, 1 and 2, so a checked id is also the position of that level in levelDatas.
            radioButton.setTag(i);
            radioButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            radioButton.setId(i);
            radioButton.setTextSize(16);
            radioButton.setButtonDrawable(getResources().getDrawable(R.color.level_radio_button));
            radioButton.setChecked(false);
            radioButton.setTextColor(getResources().getColorStateList(R.color.selector_text_levels));
            //装载右边图片并设置位置
            Drawable right = getResources().getDrawable(R.drawable.grade_right);
            // setCompoundDrawables draws using the drawable's own bounds rather than measuring it,
            // so the bounds are set here to its minimum width and height.
            right.setBounds(0, 0, right != null ? right.getMinimumWidth() : 0, right != null ? right.getMinimumHeight() : 0);
            radioButton.setCompoundDrawables(null, null, right, null);
            // Each row fills the group's width and is 45 dp tall, converted to pixels for this
            // screen.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(currentActivity, 45));
            // Inserting at index i keeps the on-screen order the same as the order of levelDatas.
            gradeGroup.addView(radioButton, i, params);
        }
        // The listener is built with this activity, so it has access to the package-private level
        // and grade fields that submit reads.
        gradeGroup.setOnCheckedChangeListener(new AccountOpenCheckedListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_reset:
                // 点击重置执行
                reset();
                break;
            case R.id.bt_submit:
                // 点击提交执行
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 点击提交执行
     */
    private void submit() {
        // All four inputs are trimmed first. A password of six spaces therefore becomes empty and
        // fails the empty check rather than the length check.
        storeName = storeNameEdit.getText().toString().trim();
        username = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();
        // The checks run top to bottom and only the first failure shows a toast. Empty text fields
        // also move focus to the field that failed.
        if (TextUtils.isEmpty(storeName)) {
            AppUtils.showToast(currentActivity, "店铺名称不能为空");
            storeNameEdit.requestFocus();
        } else if (TextUtils.isEmpty(username)) {
            AppUtils.showToast(currentActivity, "账号不能为空");
            accountEdit.requestFocus();
        } else if (!AppUtils.isMobileNumber(username)) {
            AppUtils.showToast(currentActivity, "请输入正确的手机号码作为账号");
        } else if (TextUtils.isEmpty(password)) {
            AppUtils.showToast(currentActivity, "密码不能为空");
            passwordEdit.requestFocus();
        } else if (TextUtils.isEmpty(confirmPassword)) {
            AppUtils.showToast(currentActivity, "确认密码不能为空");
            confirmPasswordEdit.requestFocus();
        } else if (!(password.length() >= 6) || !(confirmPassword.length() >= 6)) { // 判断密码长度
            AppUtils.showToast(currentActivity, "密码长度必须不小于6位");
        } else if (!password.equals(confirmPassword)) {
            AppUtils.showToast(currentActivity, "两次输入的密码不一致");
        } else if (TextUtils.isEmpty(fulltime)) {
            AppUtils.showToast(currentActivity, "请选择全职还是兼职");
        } else if (TextUtils.isEmpty(grade)) {
            AppUtils.showToast(currentActivity, "请选择账号等级");
        } else if (TextUtils.isEmpty(storeName) || TextUtils.isEmpty(username) || !AppUtils.isMobileNumber(username)
                || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword) || !password.equals(confirmPassword)
                || !(password.length() >= 6) || !(confirmPassword.length() >= 6) || TextUtils.isEmpty(fulltime)
                || TextUtils.isEmpty(grade)) {
        } else {
            // Connectivity is checked only after every field passes. When offline only a toast
            // appears, and the button and dialog are left untouched.
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                // 10000 ms connection timeout; cached replies to this request expire after 1000
                // ms.
                HttpUtils httpUtils = new HttpUtils(10000);
                httpUtils.configCurrentHttpCacheExpiry(1000);

                // params请求参数
                RequestParams params = new RequestParams();
                int storeId = BenBenApplication.getInstance().getStoreId();
                params.addBodyParameter("username", username);
                params.addBodyParameter("password", password);
                params.addBodyParameter("password_confirm", confirmPassword);
                params.addBodyParameter("is_fulltime", this.fulltime);
                params.addBodyParameter("grade", grade);
                // storeId is an int from the application object, turned into text by string
                // concatenation.
                params.addBodyParameter("storeid", storeId + "");
                params.addBodyParameter("store_name", storeName);

                // 加密因子
                String theEncryptionFactor = AppUtils.getEncryptFactor();
                AppUtils.log("--AccountOpenActivity----------加密因子theEncryptionFactor----------->" + theEncryptionFactor);
                // The same factor value is sent as encrypt and passed to getSign below, so both
                // use one call's result.
                params.addBodyParameter("encrypt", theEncryptionFactor);

                // 生成签名值所需参数MAP
                Map theEncryptionParams = new HashMap();
                theEncryptionParams.put("username", username);
                theEncryptionParams.put("password", password);
                theEncryptionParams.put("storeid", storeId + "");

                String signStr = AppUtils.getSign(theEncryptionParams, theEncryptionFactor);
                AppUtils.log("--AccountOpenActivity--------签名signStr----------->" + signStr);

                params.addBodyParameter("sign", signStr);

                // 店铺等级相关数据
                params.addBodyParameter("sg_id", sgId);
                params.addBodyParameter("sg_name", sgName);
                params.addBodyParameter("sg_price", sgPrice);
                params.addBodyParameter("sg_true", sgTrue);

                // The two password fields are masked in this log line; the other submitted values
                // are logged as they are.
                AppUtils.log("--11--账户开户信息--店铺名称:" + storeName + "--账号:" + username + "--密码:******--确认密码:******--工作性质:" +
                        this.fulltime + "--账号等级:" + this.grade + "--storeid:" + storeId + "--sg_id:" + sgId + "--sg_name:" + sgName + "--sg_price:" + sgPrice +
                        "--sg_true:" + sgTrue);

                // The button is disabled before the request goes out, so a second tap cannot send
                // another request while the first is pending. This class never re-enables it.
                submitButton.setEnabled(false);// 禁止点击
                submitButton.setClickable(false);// 按钮不可点击
                loadingDialog.show();

                // 发送请求
                httpUtils.send(HttpRequest.HttpMethod.POST,
                        "http://www.storeservice.example/phoneapi/index.php?act=store_setting&op=store_own_add", params,
                        new AccountOpenCallback(this));
            } else {
                AppUtils.showToast(this, "请检查网络连接");
            }
        }
    }

    /**
     * 点击重置执行
     */
    private void reset() {
        // Clears the inputs and then both radio groups.
        storeNameEdit.getText().clear();
        accountEdit.getText().clear();
        passwordEdit.getText().clear();
        confirmPasswordEdit.getText().clear();
        // clearCheck notifies each group's checked-change listener. The fields are reset to ""
        // after both calls, so "" is what remains whatever those listeners set.
        fulltimeGroup.clearCheck();
        gradeGroup.clearCheck();
        // 重置相关数据
        this.sgId = "";
        this.sgName = "";
        this.sgPrice = "";
        this.sgTrue = "";
        this.storeName = "";
        this.username = "";
        this.password = "";
        this.confirmPassword = "";
        this.fulltime = "";
        this.grade = "";
    }

    /**
     * 返回
     */
    @Override
    public void back(View v) {
        finish();
    }
}
