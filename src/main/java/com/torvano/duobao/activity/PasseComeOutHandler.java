/*
 * Turns the issue-list reply for PasseComeOutActivity into list contents. Message 1 carries the
 * reply as a JSON string, and other codes are ignored. On an ok reply, the refresh view's current
 * pull mode decides whether the list and adapter are replaced or appended to; an error reply shows
 * datas.errorText as a toast.
 */
package com.torvano.duobao.activity;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.pulltorefresh.PullMode;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.adapter.UserListAdapter;
import com.torvano.duobao.model.IssueListResponse;

import org.json.JSONException;
import org.json.JSONObject;

class PasseComeOutHandler extends Handler {

    final PasseComeOutActivity activity;

    PasseComeOutHandler(PasseComeOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String response = (String) msg.obj;
                JSONObject jobj = null;
                String errorText;
                // An empty reply only shows the no-data toast. Because the finally block sits
                // inside the non-empty branch, it does not end a running refresh.
                if (AppUtils.isNotEmpty(response)) {
                    try {
                        jobj = new JSONObject(response);
                        if ("ok".equals(jobj.getString("result"))) {
                            // The loading dialog is closed only for ok replies.
                            if (activity.loadingDialog.isShowing()) {
                                activity.loadingDialog.dismiss();
                            }
                            IssueListResponse issueResponse = new Gson().fromJson(response,
                                    IssueListResponse.class);
                            // The mode is read when the reply is handled, so it reflects whichever
                            // pull is current at that moment. A mode that is neither pull
                            // direction leaves the list as it is.
                            PullMode currentMode = activity.refreshListView.getCurrentMode();

                            // A top pull, or a bottom pull with no list yet, replaces the list and
                            // builds a new adapter.
                            if (currentMode == PullMode.PULL_FROM_START
                                    || (currentMode == PullMode.PULL_FROM_END
                                    && (activity.reviews == null || activity.adapter == null))) {
                                // The old list is emptied before the field is replaced, because
                                // the previous adapter still refers to it.
                                if (activity.reviews != null) {
                                    activity.reviews.clear();
                                }

                                activity.reviews = issueResponse.issues;
                                activity.adapter = new UserListAdapter(
                                        activity.reviews,
                                        BaseActivity.currentActivity
                                );
                                activity.listView.setAdapter(activity.adapter);
                            } else if (currentMode == PullMode.PULL_FROM_END) {
                                // A bottom pull appends to the existing list, with reviews and
                                // adapter already set by an earlier load.
                                activity.reviews.addAll(issueResponse.issues);
                                activity.adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-ok reply must carry datas as an object with errorText;
                            // otherwise the JSONException is caught below.
                            JSONObject jobj1 = jobj.getJSONObject("datas");
                            errorText = jobj1.getString("errorText");
                            AppUtils.showToast(
                                    BaseActivity.currentActivity,
                                    errorText);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finally {
                        // Runs after either outcome of a non-empty reply and ends the pull
                        // animation if one is in progress.
                        if(activity.refreshListView.isRefreshing()) {
                            activity.refreshListView.onRefreshComplete();
                        }
                    }
                } else {
                    AppUtils.showToast(BaseActivity.currentActivity,
                            "没有数据");
                }
                break;
            default:
                break;
        }
    }
}
