/*
 * Runs on the UI thread when the page asks to contact a store. It refuses to chat with the
 * logged-in user's own name and otherwise asks the server whether the store id belongs to a store,
 * leaving StoreInfoCallback to open the chat.
 */
package com.torvano.benben;

import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

class ChatStoreCheckRunnable implements Runnable {
    final WebPayBridge bridge;
    final String storeMemberName;
    final String storeId;

    ChatStoreCheckRunnable(WebPayBridge bridge, String storeMemberName, String storeId) {
        this.bridge = bridge;
        this.storeMemberName = storeMemberName;
        this.storeId = storeId;
    }

    public void run() {
        AppUtils.log("--11---进来了1");
        // storeMemberName must not be null, since equals is called on it.
        if (this.storeMemberName.equals(UserSession.getInstance().getUserName())) {
            AppUtils.showToast(this.bridge.activity, "不能和自己聊天" + this.storeMemberName);
        } else {
            HttpUtils http = new HttpUtils(10000);
            String userService = "http://www.shop.example/mobile/index.php?act=chat&op=is_store&";
            String requestUrl = userService + "storeid=" + this.storeId;
            http.send(HttpRequest.HttpMethod.GET, requestUrl, new StoreInfoCallback(this));
        }

    }
}
