/*
 * Receives the reply to FriendsCircleAdapter2.sendComment. Both handlers are empty, so neither
 * success nor failure changes the list, which was already updated locally before sending.
 */
package com.torvano.benben.image;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CommentCallBack extends RequestCallBack<String> {
    final FriendsCircleAdapter2 adapter;

    CommentCallBack(FriendsCircleAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {

    }
}
