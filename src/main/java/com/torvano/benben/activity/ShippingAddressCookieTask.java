/*
 * Task that calls AppUtils.setCookie with the mall's cookie endpoint and the activity's member
 * name, member key, store id and uid, logging before and after the call.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;

class ShippingAddressCookieTask implements Runnable {

    final ShippingAddressActivity addressActivity;

    ShippingAddressCookieTask(ShippingAddressActivity activity) {
        addressActivity = activity;
    }

    @Override
    public void run() {
        AppUtils.log("--11----ShippingAddressActivity--走了设置cookie111");
        AppUtils.setCookie(addressActivity,
                "http://www.mall.example/mobile/index.php?act=chat&op=set_cookie",
                addressActivity.memberName, addressActivity.memberKey, addressActivity.storeId
                        + "", addressActivity.uid);
        AppUtils.log("--11----ShippingAddressActivity--走了设置cookie");
    }
}
