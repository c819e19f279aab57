/*
 * Relays search-box edits to AllyThree_Activity: each change sends the trimmed text to
 * filterAllies, and once the box is emptied the adapter gets the full allyList back. This means
 * allyAdapter must already exist before the user starts typing.
 */
package com.torvano.benben.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.torvano.benben.utils.AppUtils;

/**
 * 搜索输入框监听类
 */
class AllyThreeTextWatcher implements TextWatcher {
	final AllyThree_Activity activity;

    AllyThreeTextWatcher(AllyThree_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // 处理盟友列表的过滤
        String str_filter = s.toString().trim();
        activity.filterAllies(str_filter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // do nothing here
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str_search = s.toString();
        AppUtils.log("--11==AllyOne_Activity=str_search:" + str_search);
        // Checks the untrimmed length, so a box holding only spaces does not trigger this reset.
        if (s.length() == 0) {
            // 当输入框没有值的时候，把完整的列表放出来
            activity.allyAdapter.setAllies(activity.allyList);
        }
    }

}
