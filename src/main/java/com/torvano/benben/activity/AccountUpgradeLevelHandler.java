/*
 * Reacts to messages whose what is 1 and whose obj holds the JSON text of the account-upgrade
 * level reply. On result "ok" it maps the body with Gson onto AccountUpgradeLevelBean and opens
 * AccountUpgradeActivity with the level list plus the StoreExtendActivity's sgName and storeName.
 * It then finishes StoreExtendActivity. On other results it shows the server's errorText, and an
 * empty string gets a no-data toast.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.torvano.benben.domain.AccountUpgradeLevelBean;
import com.torvano.benben.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class AccountUpgradeLevelHandler extends Handler {
    final StoreExtendActivity storeExtendActivity;

    AccountUpgradeLevelHandler( StoreExtendActivity storeExtendActivity ) {this.storeExtendActivity = storeExtendActivity;}

    @Override
    public void handleMessage( Message msg ) {
        super.handleMessage(msg);
        // Only what == 1 is handled; every other code goes to default and is ignored.
        switch (msg.what) {
            case 1:
                // The sender has to put the reply text in obj as a String; any other type makes
                // this cast throw ClassCastException.
                String jsonString = (String) msg.obj;
                AppUtils.log("--11---账号升级数据:" + jsonString);
                if (AppUtils.isNotEmpty(jsonString)) {
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        String result = json.getString("result");
                        if ("ok".equals(result)) {
                            Gson gson = new Gson();
                            AccountUpgradeLevelBean levelBean = gson.fromJson(jsonString, AccountUpgradeLevelBean.class);
                            // Gson fills upgradeLevelDatas from the whole body, so the bean's
                            // field layout has to match the reply.
                            ArrayList<AccountUpgradeLevelBean.AccountUpgradeLevelDatas> accountUpgradeLevelDatas = levelBean.upgradeLevelDatas;
                            // 跳转到账户升级界面
                            Intent intent = new Intent(BaseActivity.currentActivity, AccountUpgradeActivity.class);
                            intent.putExtra( "sg_name",storeExtendActivity.sgName ).putExtra( "store_name",storeExtendActivity.storeName);

                            intent.putExtra( "sg_name",storeExtendActivity.sgName ).putExtra( "store_name",storeExtendActivity.storeName);
                            // The value is declared as an ArrayList, which is Serializable, so
                            // putExtra picks the Serializable overload without a cast.
                            intent.putExtra( "accountUpgradeLevelDatas", accountUpgradeLevelDatas );
                            storeExtendActivity.startActivity(intent);
                            // Finishing here removes StoreExtendActivity from the back stack, so
                            // pressing back on the upgrade screen does not return to it.
                            storeExtendActivity.finish();
                        } else {
                            JSONObject datas = json.getJSONObject("datas");
                            String errorText = datas.getString("errorText");
                            AppUtils.showToast(BaseActivity.currentActivity, errorText);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showToast(BaseActivity.currentActivity, "没有数据");
                }
                break;
            default:
                break;
        }
    }
}
