/*
 * Closes the holder's dialog, then shows the holder's message as a toast on the fragment's
 * activity.
 */
package com.torvano.benben.fragment;

import com.torvano.benben.utils.AppUtils;

class ContactToastTask implements Runnable {	
	final ContactActionHolder holder;	
     
       ContactToastTask(ContactActionHolder holder){
        	   this.holder=holder;
           }

		@Override
		public void run() {
			holder.dialog.dismiss();
			AppUtils.showToast(holder.fragment.getActivity(),holder.message);
		}
	}
