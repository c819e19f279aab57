/*
 * Builds CompanyShowActivity's tabbed pager once CompanyShowRequestCallback has posted the title
 * list as message 1. It hides the loading view, appends each title's acName to titleNames and
 * calls setupTabs. It then binds a new CompanyPagerAdapter to the ViewPager and links the tab
 * strip to it.
 */
package com.torvano.benben.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torvano.benben.domain.CompanyTitleBean.TitleBean;

import java.util.List;

class CompanyShowHandler extends Handler {
	final CompanyShowActivity activity;

    CompanyShowHandler(CompanyShowActivity mCompanyShowActivity) {
        activity = mCompanyShowActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadingView.setVisibility(View.GONE);
                for (TitleBean tb : (List<TitleBean>) msg.obj) {
                    // Titles are appended rather than replaced, so titleNames is expected to start
                    // empty before this message.
                    activity.titleNames.add(tb.acName);
                }
                activity.setupTabs();
                activity.tabStrip.setVisibility(View.VISIBLE);
                CompanyPagerAdapter adapter = new CompanyPagerAdapter(activity, activity.getSupportFragmentManager());
                activity.viewPager.setAdapter(adapter);
                // Keeps up to three pages on each side of the current one alive instead of
                // recreating them.
                activity.viewPager.setOffscreenPageLimit(3);
                activity.tabStrip.setViewPager(activity.viewPager);
                break;

            default:
                break;
        }
    }
}
