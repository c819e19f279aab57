/*
 * Places a call straight to the record's number with ACTION_CALL when the call icon is tapped;
 * PhoneRecordAdapter sets both fields before attaching it, and onClick needs both to be non-null.
 */
package com.torvano.benben.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvano.benben.domain.PhoneRecord;

class PhoneCallClickListener implements View.OnClickListener {
	PhoneRecord record;
	 
	 PhoneRecordAdapter adapter;
	@Override
	public void onClick(View v) {

		Uri uri = Uri.parse("tel:"+record.getNumber());
        Intent intent=new Intent(Intent.ACTION_CALL,uri);
        adapter.context.startActivity(intent);
	}
}
