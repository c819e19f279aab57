/*
 * Runs on the UI thread after DuplicateRemoveThread has trimmed the list. It tells the fragment's
 * adapter, if one exists yet, to redraw from the changed data.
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
        if (thread.fragment.adapter != null)
            thread.fragment.adapter.notifyDataSetChanged();
    }

}
