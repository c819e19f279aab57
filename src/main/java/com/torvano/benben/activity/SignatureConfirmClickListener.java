/*
 * Confirms the signature screen by returning the trimmed input text under the extra key signature
 * with RESULT_OK and closing the activity. Empty input still returns an empty string.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SignatureConfirmClickListener implements View.OnClickListener {

    final SignatureSettingActivity signatureActivity;

    SignatureConfirmClickListener(SignatureSettingActivity activity) {
        this.signatureActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String signatureInputStr = signatureActivity.signatureInput.getText().toString().trim();

        Intent intent = new Intent();
        intent.putExtra("signature", signatureInputStr);
        signatureActivity.setResult(Activity.RESULT_OK, intent);
        signatureActivity.finish();

    }

}
