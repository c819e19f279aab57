/*
 * Removes products with repeated gemIds off the UI thread, working on a copy of the list. It then
 * posts DuoBaoDedupRunnable to the activity's UI thread, which copies the result back into the
 * shown list and refreshes the grid.
 */
package com.torvano.duobao.fragment;

import java.util.ArrayList;
import java.util.List;

import com.torvano.duobao.model.DuoBaoProduct;

class DuoBaoDedupThread extends Thread {
	
	final DuoBaoFragment fragment;
	/** A copy to work on: the adapter's list changes only on the UI thread, in DuoBaoDedupRunnable. */
	final List list;
	final List shown;
	
	DuoBaoDedupThread(DuoBaoFragment fragment,List list){
		this.fragment = fragment;
		this.list = new ArrayList(list);
		this.shown = list;
	}
	
	@Override
	public void run() {
		super.run();
		// For each entry i, later entries are scanned from the end down to i+1. Any with the same
		// gemId is passed to remove(Object), which deletes the first element equal to it under
		// DuoBaoProduct's equals. The size is re-read on every pass.
		for (int i=0; i<list.size()-1;i++) {
            for (int j=list.size()-1 ; j>i; j--) {
            	if (((DuoBaoProduct)list.get(j)).gemId.equals(((DuoBaoProduct)list.get(i)).gemId)) {
                    list.remove(list.get(j));
                }
            }
        }
		// fragment.getActivity() is read only when the scan ends.
		fragment.getActivity().runOnUiThread(new DuoBaoDedupRunnable(this));
		
	}

	
}
