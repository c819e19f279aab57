/*
 * Mirrors the radio choice of an account level into the opening activity's fields, which it reads
 * and writes in place. Each change either copies the chosen entry of levelDatas into sgId, sgName,
 * sgPrice and sgTrue, or blanks them all, and then logs the result.
 */
package com.torvano.benben.activity;

import android.widget.RadioGroup;

import com.torvano.benben.utils.AppUtils;

class AccountOpenCheckedListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Owning activity. Its levelDatas list is read, and its sg fields and grade are written
     * directly.
     */
    final AccountOpenActivity accountOpenActivity;

    AccountOpenCheckedListener(AccountOpenActivity activity) {
        accountOpenActivity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio button ids are the indexes into the level list
        if (checkedId >= 0 && checkedId < accountOpenActivity.levelDatas.size()) {
            accountOpenActivity.sgId = accountOpenActivity.levelDatas.get(checkedId).sgId;
            accountOpenActivity.sgName = accountOpenActivity.levelDatas.get(checkedId).sgName;
            accountOpenActivity.sgPrice = accountOpenActivity.levelDatas.get(checkedId).sgPrice;
            accountOpenActivity.sgTrue = accountOpenActivity.levelDatas.get(checkedId).sgTrue;
            // grade takes the price string just copied, so the two always match after a change.
            accountOpenActivity.grade = accountOpenActivity.sgPrice;
        } else {
            accountOpenActivity.sgId = "";
            accountOpenActivity.sgName = "";
            accountOpenActivity.sgPrice = "";
            accountOpenActivity.sgTrue = "";

            accountOpenActivity.grade = "";
        }

        AppUtils.log("--11==选择的账号等级数据----sg_id:" + accountOpenActivity.sgId + "---sg_name:"
                + accountOpenActivity.sgName + "---sg_price:" + accountOpenActivity.sgPrice
                + "---sg_true:" + accountOpenActivity.sgTrue);
    }
}
