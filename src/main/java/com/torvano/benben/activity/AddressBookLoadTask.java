/*
 * Loads the address book off the UI thread, then wires up the contact list screen. The constructor
 * builds a progress dialog, and onPreExecute shows it before the work starts. doInBackground
 * reuses contacts cached on the application object or else loads them from the device.
 * onPostExecute then runs on the UI thread: it builds and sorts the models, installs the adapter,
 * and attaches the dial listener and the search watcher, both of which reach the activity through
 * this task.
 */
package com.torvano.benben.activity;

import android.app.ProgressDialog;

import com.torvano.benben.adapter.ContactAdapter;
import com.torvano.benben.anycntask.AsyncTaskBase;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.SortModel;
import com.torvano.benben.utils.ContactLoader;
import com.torvano.benben.utils.DialogUtils;
import com.torvano.benben.view.LoadingView;

import java.util.Collections;
import java.util.List;

class AddressBookLoadTask extends AsyncTaskBase {
  final AddressBookActivity activity;
  private ProgressDialog progressDialog;
	public AddressBookLoadTask(AddressBookActivity activity,LoadingView loadingView) {
		super(loadingView);
		this.activity = activity;
		progressDialog = DialogUtils.createProgressDialog(activity, "正在读取通讯录,请稍后...");
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		List<SortModel> list = BenBenApplication.getInstance().getContacts();
		// A null or empty cache counts as missing, so the device is read again.
		if (list!=null && !list.isEmpty()) {
			activity.sortedContacts = list;
		}else{
			activity.sortedContacts = ContactLoader.loadContacts(activity);
		}
		return 1;
	}
	
	
	@Override
	protected void onPostExecute(Integer s) {		
		super.onPostExecute(s);		
		if(s == 1){
			progressDialog.dismiss();			
			activity.allContacts =activity.buildSortModels(activity.sortedContacts);
			Collections.sort(activity.allContacts, activity.pinyinComparator);
			activity.contactAdapter = new ContactAdapter(activity.context, activity.allContacts, "AddressBookActivity");				
			activity.contactList.setAdapter(activity.contactAdapter);								
			activity.contactList.setOnItemClickListener(new ContactDialClickListener(this));			
			activity.mClearEditText.addTextChangedListener(new ContactSearchWatcher(this));			
		}
	}
}
