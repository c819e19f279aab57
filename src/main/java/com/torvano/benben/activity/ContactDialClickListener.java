package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvano.benben.domain.SortModel;

/**
 * Opens DialActivity with tag 2 plus the tapped contact's number and name. The contact is the row of
 * the list the adapter shows now (the search filter replaces it).
 */
class ContactDialClickListener implements AdapterView.OnItemClickListener {
  final AddressBookLoadTask task;
	ContactDialClickListener(AddressBookLoadTask task) {
		this.task = task;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(task.activity,DialActivity.class);
		intent.putExtra("tag",2);
		intent.putExtra("addressBook_number",((SortModel) parent.getItemAtPosition(position)).getPhoneNumber());
		intent.putExtra("addressBook_name",((SortModel) parent.getItemAtPosition(position)).getName());
		task.activity.startActivity(intent);
	}
}
