/*
 * Starts a goods search from a tapped entry. It opens the results screen with the entry's text and
 * with the issort and issearch flags set, then finishes the search screen.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SearchGoodItemClickListener implements AdapterView.OnItemClickListener {

    final SearchGoodActivity searchActivity;

    SearchGoodItemClickListener(SearchGoodActivity activity) {
        this.searchActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 never starts a search.
        if (position == 0) {
            return;
        }
        try {
            // The text comes from the view tagged with this position. A missing tag or text that
            // is not a String throws, and the catch only prints it, so nothing opens.
            String grid_text = (String) ((TextView) view.findViewWithTag(position)).getText();
            searchActivity.startActivity(new Intent(BaseActivity.currentActivity,
                    SearchGoodShowActivity.class).putExtra("issort", true).putExtra("issearch",
                    true).putExtra("text", grid_text));
            searchActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
