/*
 * Keeps the upgrade screen's chosen level in step with its radio group: each check copies the
 * matching entry of levelDatas into the activity's sg and grade fields, which
 * AccountUpgradeResultHandler later reads, and switches the submit button to its selected
 * background.
 */
package com.torvano.benben.activity;

import android.widget.RadioGroup;

import com.torvano.benben.R;

class AccountUpgradeLevelChangeListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {

	/**
	 * 持有者
	 */
	final AccountUpgradeActivity activity;

	AccountUpgradeLevelChangeListener(AccountUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// arg1 is the checked button's id used directly as a list index, so the right level is
		// picked only when button ids equal positions in levelDatas; a cleared group (-1) or an
		// out-of-range id keeps the previous selection.
		if (arg1 >= 0 && arg1 < activity.levelDatas.size()) {
			activity.selectedLevel = activity.levelDatas.get(arg1);
			// 商馆id
			activity.sgId = activity.selectedLevel.sgId;
			// 商馆名称
			activity.sgName = activity.selectedLevel.sgName;
			// 商馆价格
			activity.sgPrice = activity.selectedLevel.sgPrice;
			// 是否为真
			activity.sgTrue = activity.selectedLevel.sgTrue;
			// 店铺等级
			activity.gradeId = activity.selectedLevel.gradeId;
			// 店铺等级名称
			activity.gradeName = activity.selectedLevel.gradeName;
			// 店铺等级价格
			activity.gradePrice = activity.selectedLevel.gradePrice;
			activity.submitButton
					.setBackgroundResource(R.drawable.submit_button_selected);
		}

	}

}
