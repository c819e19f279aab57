/*
 * Applies the latest-announcement reply, posted as message 1, to the fragment's pull-to-refresh
 * grid. The grid's current pull mode decides what happens to the list. A pull from the start
 * replaces fragment.announces and builds a new GoodsOrderAdapter; a pull from the end appends the
 * page and passes the combined list to processAnnounces. The refresh indicator is stopped in every
 * case.
 */
package com.torvano.duobao.fragment;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.torvano.benben.pulltorefresh.PullMode;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.adapter.GoodsOrderAdapter;
import com.torvano.duobao.model.LotteryResultListResponse;

import org.json.JSONException;
import org.json.JSONObject;

class LatestAnnounceHandler extends Handler {
	final LatestAnnounceFragment fragment;
	
	LatestAnnounceHandler(LatestAnnounceFragment latestannouncefragment)
    {
        fragment = latestannouncefragment;
    }
	
	public void handleMessage(Message message)
    {
        super.handleMessage(message);
        Gson gson = new Gson();
        // The mode is read when the message arrives, so it reflects the gesture that started the
        // load.
        PullMode pullmode = fragment.pullGridView.getCurrentMode();
        // A failed request brings no text; it takes the unparsable-reply path below.
        if (message.obj == null) message.obj = "";
        switch (message.what)
        {
        case 1:
            String s = (String)message.obj;
            AppUtils.log("---最新揭晓商品----" + s);
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                if ("ok".equals(jsonobject.getString("result")))
                {
                    LotteryResultListResponse lotteryresultlistresponse = gson.fromJson(s, LotteryResultListResponse.class);
                    if (pullmode == PullMode.PULL_FROM_START)
                    {
                        // The old list is cleared before the new one is swapped in, so an adapter
                        // still holding the old list sees it as empty.
                        if (fragment.announces != null)
                            fragment.announces.clear();
                        fragment.announces = lotteryresultlistresponse.results;
                        // A reply without results leaves announces null; the empty view is shown,
                        // and the adapter is still built with that null list.
                        if (fragment.announces == null)
                            fragment.gridView.setEmptyView(fragment.emptyView);
                        fragment.adapter = new GoodsOrderAdapter(fragment.activity, fragment.announces, fragment.storeId);
                        fragment.gridView.setAdapter(fragment.adapter);
                    }
                    // Appending needs both an existing list and a non-null page; if either is
                    // missing, the new page is dropped without a message.
                    if (pullmode == PullMode.PULL_FROM_END && fragment.announces != null && lotteryresultlistresponse.results != null)
                    {
                        fragment.announces.addAll(lotteryresultlistresponse.results);
                        fragment.processAnnounces(fragment.announces);
                    }
                } else
                {
                    // A failed first load only shows the empty view, while a failed next page
                    // keeps the grid as it is and toasts the server's errorText.
                    if (pullmode == PullMode.PULL_FROM_START)
                        fragment.gridView.setEmptyView(fragment.emptyView);
                    if (pullmode == PullMode.PULL_FROM_END)
                    {
                        String errorText = jsonobject.getJSONObject("datas").getString("errorText");
                        AppUtils.showToast(fragment.getActivity(), errorText);
                    }
                }
            }
            catch (JSONException jsonexception)
            {
                fragment.gridView.setEmptyView(fragment.emptyView);
                jsonexception.printStackTrace();
            }
            finally
            {
                // This is in finally so the spinner stops even after a JSONException.
                if (fragment.pullGridView.isRefreshing())
                    fragment.pullGridView.onRefreshComplete();
            }
            break;

        default:
            break;
        }
    }
}
