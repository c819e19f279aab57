/*
 * Lets the logged-in store choose a new account level and posts an upgrade request signed over the
 * username and store id. onCreate takes the store id and username from UserSession, and the store
 * name, current level name and level list from the intent. initStatusBar then fills the header,
 * builds one radio button per level and attaches AccountUpgradeLevelChangeListener. submit sends
 * gradeId, gradeName, gradePrice and the sg fields, which this class does not assign apart from
 * sgName. It sends only when gradeName is non-empty, and AccountUpgradeResultHandler receives the
 * result.
 */
package com.torvano.benben.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.AccountUpgradeLevelBean;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_account_change_grade)
public class AccountUpgradeActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.bt_back)
    private LinearLayout backLayout;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.store_name_text)
    private TextView storeNameView;
    @ViewInject(R.id.username_text)
    private TextView usernameView;
    /**
     * Shows the store's current level name as passed in the intent.
     */
    @ViewInject(R.id.shop_level_text)
    private TextView sgNameView;
    @ViewInject(R.id.grade_group)
    private RadioGroup gradeGroup;
    @ViewInject(R.id.bt_submit_changeGrade)
    Button submitButton;
    /**
     * 店铺名
     */
    private String storeName;
    /**
     * 登录账号
     */
    private String username;
    /**
     * 店铺等级
     */
    String sgName;
    /**
     * 店铺等级Id
     */
    String sgId;
    /**
     * 店铺等级价格
     */
    String sgPrice;
    /**
     * 店铺等级sg_true
     */
    String sgTrue;
    /**
     * 店铺等级列表
     */
    List<AccountUpgradeLevelBean.AccountUpgradeLevelDatas> levelDatas;
    /**
     * 要选择的等级名称
     */
    String gradeName;
    /**
     * 要选择的等级ID
     */
    String gradeId;
    /**
     * 要选择的等级价格
     */
    String gradePrice;
    /**
     * 升级选中的等级
     */
    AccountUpgradeLevelBean.AccountUpgradeLevelDatas selectedLevel;
    /**
     * 店铺Id
     */
    private String storeId;
    /**
     * 提交加载框
     */
    private Dialog progressDialog = null;
    /**
     * activity
     */
    private AccountUpgradeActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BenBenApplication.getInstance().addActivity(this);

        // Alias of this, used as the submit listener and as the toast context.
        activity = this;
        // The store id here is a String from UserSession and is sent as it is, without conversion.
        storeId = UserSession.getInstance().getStoreId();

        // Created once and handed to sendRequest on every submit.
        progressDialog = new ProgressDialog(this);

        storeName = getIntent().getStringExtra("store_name");
        sgName = getIntent().getStringExtra("sg_name");
        username = UserSession.getInstance().getUsername();
        // Unchecked cast. Without this extra levelDatas is null and the button loop in
        // initStatusBar throws on size().
        levelDatas = (List<AccountUpgradeLevelBean.AccountUpgradeLevelDatas>) getIntent().getSerializableExtra("accountUpgradeLevelDatas");

        initStatusBar();
    }

    private void initStatusBar() {
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setClickable(true);
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(activity);

        titleView.setText("会员升级");
        storeNameView.setText(storeName);
        sgNameView.setText(sgName);
        usernameView.setText(username);

        // Only the submit button gets this selector background.
        submitButton.setBackgroundResource(R.drawable.selector_bt_complete);

        // 店铺等级单选按钮
        for (int i = 0; i < levelDatas.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(levelDatas.get(i).levelName);
            radioButton.setTag(i);
            radioButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // Ids equal list indices, so checked id 2 is the third entry of levelDatas.
            radioButton.setId(i);
            radioButton.setTextSize(16);
            radioButton.setButtonDrawable(getResources().getDrawable(R.color.level_radio_button));
            radioButton.setChecked(false);
            radioButton.setTextColor(getResources().getColorStateList(R.color.selector_text_levels));
            //装载右边图片并设置位置
            Drawable right = getResources().getDrawable(R.drawable.grade_right);
            // Bounds must be set for setCompoundDrawables to draw the arrow; they use its minimum
            // size.
            right.setBounds(0, 0, right != null ? right.getMinimumWidth() : 0, right != null ? right.getMinimumHeight() : 0);
            radioButton.setCompoundDrawables(null, null, right, null);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(currentActivity, 45));
            // Rows are full width and 45 dp tall, added in list order.
            gradeGroup.addView(radioButton, i, params);
        }
        // The listener is built with this activity, so it has access to the package-private grade
        // and sg fields that submit sends.
        gradeGroup.setOnCheckedChangeListener(new AccountUpgradeLevelChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_submit_changeGrade:
                // 点击提交执行
                submit();
                break;
        }
    }

    /**
     * 点击提交执行
     */
    private void submit() {
        // Every parameter, the encrypt factor and the signature are built before gradeName is
        // checked. With no level chosen they are computed and then discarded.
        RequestParams requestParams = new RequestParams();
        String encrypt = AppUtils.getEncryptFactor();
        requestParams.addBodyParameter("username", username);
        requestParams.addBodyParameter("storeid", storeId);
        requestParams.addBodyParameter("grade_id", gradeId);
        requestParams.addBodyParameter("grade_name", gradeName);
        requestParams.addBodyParameter("grade_price", gradePrice);
        requestParams.addBodyParameter("sg_id", sgId);
        requestParams.addBodyParameter("sg_name", sgName);
        requestParams.addBodyParameter("sg_price", sgPrice);
        requestParams.addBodyParameter("sg_true", sgTrue);
        requestParams.addBodyParameter("encrypt", encrypt);
        // 生成签名值所需参数MAP
        Map<String, String> signParam = new HashMap<>();
        signParam.put("username", username);
        signParam.put("storeid", storeId);

        String signStr = AppUtils.getSign(signParam, encrypt);
        requestParams.addBodyParameter("sign", signStr);
        AppUtils.log(username + "====" + gradeId + "=====" + gradeName + "=====" + gradePrice + "=====" + sgId + "=====" + sgName +
                "===" + sgPrice + "====" + sgTrue + "====" + encrypt + "====" + signStr);
        // This is the only check before sending. gradeId and gradePrice are not checked on their
        // own.
        if (AppUtils.isNotEmpty(gradeName)) { // 已选择等级才提交
            // The request goes through AppUtils.sendRequest with code 1, the handler field and the
            // shared progress dialog. The handler field is initialised at construction, so it is
            // set before any click can reach submit.
            AppUtils.sendRequest(this, "http://www.storeservice.example/phoneapi/index.php?act=store_up&op=store_own_up",
                    requestParams, 1, handler, progressDialog);
        } else {
            AppUtils.showToast(activity, "请选择账户等级");
        }
    }

    /**
     * 处理网络请求的结果
     */
    private Handler handler = new AccountUpgradeResultHandler(this);
}
