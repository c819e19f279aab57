/*
 * Opens the commodity detail screen for a tapped announcement. It reads gem_id, state and
 * new_gem_id from the fragment's announces list at the clicked position and passes them to
 * DuocommodityActivty as intent extras.
 */
package com.torvano.duobao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvano.duobao.activity.DuocommodityActivty;

class LatestAnnounceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
	final LatestAnnounceFragment fragment;
	
	LatestAnnounceItemClickListener(LatestAnnounceFragment latestannouncefragment)
    {
        fragment = latestannouncefragment;
    }

	
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The click position is used directly as an index into announces, so that list must hold
        // the same items, in the same order, as the grid shows.
        String gemId = fragment.announces.get(i).gemId;
        String newGemId = fragment.announces.get(i).newGemId;
        String state = fragment.announces.get(i).state;
        Intent intent = new Intent(fragment.activity, DuocommodityActivty.class);
        intent.putExtra("gem_id", gemId);
        intent.putExtra("state", state);
        intent.putExtra("new_gem_id", newGemId);
        fragment.startActivity(intent);
    }
}
