/*
 * Toggles one row's long text between its collapsed and full forms and sets the label under it to
 * match. getView attaches a new instance on every bind, holding that row's ViewHolder.
 */
package com.torvano.benben.image;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final FriendsCircleAdapter2 adapter;
    final ViewHolder holder;

    ExpandClickListener(FriendsCircleAdapter2 adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        holder.contentText.collapsed = !holder.contentText.collapsed;
        holder.contentText.updateText();
        holder.contentText.requestFocusFromTouch();
        if (holder.contentText.collapsed) {
            holder.expandLabel.setText("展开全文");
        } else {
            holder.expandLabel.setText("收起");
        }
    }
}
