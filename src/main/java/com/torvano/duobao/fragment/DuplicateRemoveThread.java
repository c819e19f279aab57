/*
 * Removes LotteryResult entries whose gemId repeats from a copy of the fragment's list, off the UI
 * thread, then posts NotifyAdapterRunnable to hand the result back to the shown list.
 */
package com.torvano.duobao.fragment;

import com.torvano.duobao.model.LotteryResult;

import java.util.ArrayList;
import java.util.List;

class DuplicateRemoveThread extends Thread {
	final LatestAnnounceFragment fragment;
	
	/** A copy to work on: the adapter's list changes only on the UI thread, in NotifyAdapterRunnable. */
	final List items;
	final List shown;

	DuplicateRemoveThread(LatestAnnounceFragment latestannouncefragment, List list)
    {
        fragment = latestannouncefragment;
        items = new ArrayList(list);
        shown = list;
    }
	 

	public void run()
    {
        super.run();
        for (int i = 0; i < items.size() - 1; i++)
        {
            // Walking j down from the end keeps indexes at or below j valid after each removal, so
            // the earliest entry for every gemId is the one kept.
            for (int j = items.size() - 1; j > i; j--)
                if (((LotteryResult)items.get(j)).gemId.equals(((LotteryResult)items.get(i)).gemId))
                    items.remove(items.get(j));

        }

        fragment.getActivity().runOnUiThread(new NotifyAdapterRunnable(this));
    }
}
