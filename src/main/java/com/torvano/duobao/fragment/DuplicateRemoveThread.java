/*
 * Removes announcement entries that repeat a gemId already in the given list, changing the list in
 * place on a worker thread. When done, it asks the UI thread to refresh the fragment's adapter
 * through NotifyAdapterRunnable.
 */
package com.torvano.duobao.fragment;

import com.torvano.duobao.model.LotteryResult;

import java.util.List;

class DuplicateRemoveThread extends Thread {
	final LatestAnnounceFragment fragment;
	
	final List items;

	DuplicateRemoveThread(LatestAnnounceFragment latestannouncefragment, List list)
    {
        fragment = latestannouncefragment;
        items = list;
    }
	 

	public void run()
    {
        super.run();
        for (int i = 0; i < items.size() - 1; i++)
        {
            // j runs backward from the end toward i, so removals do not shift the indexes still to
            // be visited. One entry per gemId remains; for example, ids A,B,A,C become A,B,C.
            for (int j = items.size() - 1; j > i; j--)
                if (((LotteryResult)items.get(j)).gemId.equals(((LotteryResult)items.get(i)).gemId))
                    items.remove(items.get(j));

        }

        fragment.getActivity().runOnUiThread(new NotifyAdapterRunnable(this));
    }
}
