/*
 * Shows the device call log in a list with an empty-state text, and reloads it each time the page
 * becomes visible again.
 */
package com.torvano.benben.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.PhoneRecordAdapter;
import com.torvano.benben.domain.PhoneRecord;
import com.torvano.benben.utils.CallRecordUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录: 手机的通话记录, 最近的在前; 每次回到页面时重新读取
 */
public class CallRecordsFragment extends Fragment {

	@ViewInject(R.id.lv_call_records)
	private ListView listView;
	@ViewInject(R.id.tv_no_records)
	private TextView emptyView;

	/**
	 * A single list instance shared with the adapter. loadRecords clears and refills it in place,
	 * so the adapter always sees the same data.
	 */
	private List<PhoneRecord> records = new ArrayList<PhoneRecord>();
	private PhoneRecordAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_call_records, null);
		ViewUtils.inject(this, view);
		adapter = new PhoneRecordAdapter(getActivity(), records);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume covers coming back from another activity.
		loadRecords();
	}

	/**
	 * A fragment switched with hide/show gets no onResume, so becoming visible again triggers a
	 * reload here instead.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			loadRecords();
		}
	}

	/**
	 * Needs the adapter created in onCreateView.
	 */
	private void loadRecords() {
		records.clear();
		records.addAll(CallRecordUtils.loadCallRecords(getActivity()));
		adapter.notifyDataSetChanged();
	}
}
