/*
 * Holds the text view of one search-history row, together with the adapter that created it.
 */
package com.torvano.benben.adapter;

import android.widget.TextView;

/**
 * 历史搜索列表项
 */
public class SearchHistoryViewHolder {
    public TextView textView;
    final SearchHistoryAdapter adapter;

    public SearchHistoryViewHolder(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
