/*
 * Runs on the UI thread to replace the shown list with the deduplicated copy and refresh the
 * adapter.
 */
package com.torvano.duobao.fragment;

class NotifyAdapterRunnable
    implements Runnable
{
	final DuplicateRemoveThread thread;
	
	NotifyAdapterRunnable(DuplicateRemoveThread duplicateremovethread)
    {
        thread = duplicateremovethread;
    }
	
	public void run()
    {
        thread.shown.clear();
        thread.shown.addAll(thread.items);
        // With no adapter yet, the list is still replaced.
        if (thread.fragment.adapter != null)
            thread.fragment.adapter.notifyDataSetChanged();
    }

}
