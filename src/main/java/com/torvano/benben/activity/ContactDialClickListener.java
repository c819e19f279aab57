package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens DialActivity with tag 2 plus the tapped contact's number and name. position indexes
 * allContacts, the list the adapter was built from.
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
		intent.putExtra("addressBook_number",task.activity.allContacts.get(position).getPhoneNumber());
		intent.putExtra("addressBook_name",task.activity.allContacts.get(position).getName());
		task.activity.startActivity(intent);
	}
}
