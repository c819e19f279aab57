/*
 * Closes the holder's dialog, drops its user from the fragment's contact list and refreshes the
 * list layout.
 */
package com.torvano.benben.fragment;

class ContactDeleteTask implements Runnable {	
	final  ContactActionHolder holder;	
     
       ContactDeleteTask(ContactActionHolder holder){
    	   this.holder=holder;
       }

		@Override
		public void run() {
			holder.dialog.dismiss();
			holder.fragment.contactList.remove(holder.user);
			holder.fragment.contactListLayout.refresh();			
		}
	}
