/*
 * Opens DuobaoRecordNumActivity for one record. It passes the record's code list and the draw
 * details held by the owning DuobaoRecordDetailAdapter as intent extras.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.OpenRecord;

import java.io.Serializable;
import java.util.List;

class DuobaoRecordNumClickListener implements View.OnClickListener {

	final DuobaoRecordDetailAdapter adapter;
	final List codeList;
	final OpenRecord record;

	DuobaoRecordNumClickListener(DuobaoRecordDetailAdapter adapter, List codeList,
			OpenRecord record) {
		this.adapter = adapter;
		this.codeList = codeList;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		// codeList must be a Serializable List implementation, or the cast throws, and openInfo
		// must be non-null. A missing goods name is sent as an empty string and a missing num as
		// 0.
		adapter.context.startActivity(new Intent(adapter.context,
				DuobaoRecordNumActivity.class)
				.putExtra("gem_codeList", (Serializable) codeList)
				.putExtra("goods_name",
						AppUtils.isNotEmpty(adapter.goodsName) ? adapter.goodsName
								: "")
				.putExtra("issue_num", adapter.openInfo.issueNum)
				.putExtra("state", adapter.openInfo.state)
				.putExtra("open_time",
						AppUtils.formatTime(adapter.openInfo.openTime))
				.putExtra("open_code", adapter.openInfo.openCode)
				.putExtra(
						"num",
						AppUtils.isNotEmpty(record.num) ? (Serializable) record.num
								: (Serializable) "0"));
	}

}
