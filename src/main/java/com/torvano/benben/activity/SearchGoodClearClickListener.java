/*
 * Clears the goods search history when clicked. It empties the in-memory list, refreshes its
 * adapter, clears the stored copy through ProfileManager's clearSearchHistory, and then swaps the
 * history list for the empty-state layout.
 */
package com.torvano.benben.activity;

import android.view.View;

import com.torvano.benben.search.ProfileManager;

class SearchGoodClearClickListener implements View.OnClickListener {

    final SearchGoodActivity searchActivity;

    SearchGoodClearClickListener(SearchGoodActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void onClick(View v) {
        searchActivity.searchHistory.clear();
        searchActivity.historyAdapter.notifyDataSetChanged();
        ProfileManager.getInstance().clearSearchHistory();
        searchActivity.emptyLayout.setVisibility(View.VISIBLE);
        searchActivity.historyListView.setVisibility(View.GONE);
    }
}
