/*
 * Edits the user's nickname and hands it back to the caller as an activity result rather than
 * saving it. The field starts from the nickname_set extra. Submit returns the trimmed text under
 * the nickname key with RESULT_OK, while back just finishes, so the caller gets RESULT_CANCELED
 * and no data.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;

/**
 * 昵称设置
 */
public class NicknameSettingActivity extends BaseActivity {
    EditText nicknameInput;
    private String nickname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the keyboard as soon as the screen appears, so typing can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        BenBenApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_nickname_reset);
        nickname = getIntent().getStringExtra("nickname_set");
        initStatusBar();
    }

    private void initStatusBar() {
        nicknameInput = (EditText) findViewById(R.id.et_send_message);
        // Prefills only a real value: null, empty and the text "null" leave the field blank, and
        // the cursor is placed after the existing text.
        if (!TextUtils.isEmpty(nickname) && !"null".equals(nickname)) {
            nicknameInput.setText(nickname);
            nicknameInput.setSelection(nickname.length());
        }
        Button btnsend = (Button) findViewById(R.id.btn_submit);
        btnsend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("nickname",
                        nicknameInput.getText().toString().trim());
                NicknameSettingActivity.this.setResult(RESULT_OK, intent);
                NicknameSettingActivity.this.finish();
            }
        });
    }

    @Override
    public void back(View view) {
        finish();
    }
}
