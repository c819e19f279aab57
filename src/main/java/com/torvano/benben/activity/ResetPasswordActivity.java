/*
 * Sets a new password for the phone number passed in the "phone" extra. onClick requires at least
 * 6 characters and a matching confirmation, then resetPassword posts the phone, the new password
 * and the default store id. handleResetResponse turns the JSON reply into a ResetPwdBean with
 * Gson. On "ok" it opens LoginActivity and finishes; otherwise it shows a toast only for error
 * codes -10 and -7.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.ResetPwdBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class ResetPasswordActivity extends Activity implements View.OnClickListener {

    private LinearLayout backLayout;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private TextView resetButton;
    private Context context;
    //传入的手机号
    private String phone;
    private int storeId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Uses the default store id, unlike the other screens, which call getStoreId.
        storeId = BenBenApplication.getInstance().getDefaultStoreId();
        
        this.context = this;
        phone = this.getIntent().getStringExtra("phone");
        
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        newPasswordInput = (EditText) findViewById(R.id.reset_new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.reset_new_password_confirm);
        resetButton = (TextView)findViewById(R.id.confirm_reset_button);
        resetButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            /*重置密码的确认按钮*/
            case R.id.confirm_reset_button:
                //判断用户输入的密码是否相同并且不少于6位
                String password = newPasswordInput.getText().toString();
                String passwordConfirm = confirmPasswordInput.getText().toString();
                // Length is checked before equality, and nothing is trimmed, so spaces count.
                // "abc12" fails here even if the confirmation matches.
                if(password.length()<6){
                    Toast.makeText(this,"密码至少是6位数",Toast.LENGTH_SHORT).show();
                }else {
                    if(password.equals(passwordConfirm)){
                        resetPassword(password);
                    }else{
                        Toast.makeText(this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
                    }


                }
                break;
            case R.id.ll_back:
                /*返回键*/
                finish();
                break;
        }

    }



    /**
     * 重置密码
     */
    private void resetPassword(String password){
        // No timeout is passed, so the HttpUtils default applies.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("membername",phone);
        params.addBodyParameter("resetpwd",password);
        params.addBodyParameter("storeid",storeId+"");
        httpUtils.send(HttpMethod.POST,"http://www.server.example/mobile/index.php?act=login&op=reset_pwd",params,new ResetPasswordCallback(ResetPasswordActivity.this) );
    }

    /**
     * Any error code other than -10 or -7 shows nothing to the user. For -10, the server's
     * errorText is shown with a fixed suffix added.
     */
    protected void handleResetResponse(String data) {
        Gson gson = new Gson();
        ResetPwdBean resetPwdBean = gson.fromJson(data,ResetPwdBean.class);
        if(resetPwdBean.result.equals("ok")){
            Toast.makeText(context,"重置成功，请登录",Toast.LENGTH_SHORT).show();
            // LoginActivity is started and this screen finished, so Back does not return to the
            // reset form.
            Intent intent_Login = new Intent(context, LoginActivity.class);
            startActivity(intent_Login);
            finish();
        }else{
            int errorCode = resetPwdBean.datas.errorCode;
            String errorText = resetPwdBean.datas.errorText;
            if(errorCode == -10){
                Toast.makeText(context, errorText+"请求服务器失败", Toast.LENGTH_SHORT).show();
            }else if(errorCode == -7){
                Toast.makeText(context,"登录失败",Toast.LENGTH_SHORT).show();
            }

        }
    }

}
