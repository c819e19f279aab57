package com.torvano.duobao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvano.duobao.activity.DuocommodityActivty;
import com.torvano.duobao.model.LotteryResult;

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
        String s = ((LotteryResult)fragment.announces.get(i)).gemId;
        String s1 = ((LotteryResult)fragment.announces.get(i)).newGemId;
        String s2 = ((LotteryResult)fragment.announces.get(i)).state;
        Intent intent = new Intent(fragment.activity, DuocommodityActivty.class);
        intent.putExtra("gem_id", s);
        intent.putExtra("state", s2);
        intent.putExtra("new_gem_id", s1);
        fragment.startActivity(intent);
    }
}
