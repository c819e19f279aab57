/*
 * Turns the category-list reply posted as message 1 into the fragment's product list. It closes
 * the loading dialog and parses the JSON text. On result "ok" it deserializes the reply with Gson,
 * stores the categories on the fragment and installs a fresh AllProductAdapter on the fragment's
 * list view. Other message codes are ignored.
 */
package com.torvano.duobao.fragment;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.model.CategoryListResponse;

import org.json.JSONException;
import org.json.JSONObject;

class AllProductHandler extends Handler {
    final AllProductFragment fragment;

    AllProductHandler(AllProductFragment allproductfragment)
    {
        fragment = allproductfragment;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
            String s = (String)message.obj;
            AppUtils.log("--11----本期用户参与记录:" + s);
            // The dialog is dismissed before the payload is checked, so it closes on every reply,
            // including empty or unparsable ones.
            if (fragment.loadingDialog.isShowing())
                fragment.loadingDialog.dismiss();
            if (AppUtils.isNotEmpty(s))
                try
                {
                    JSONObject jsonobject = new JSONObject(s);
                    // Only the literal "ok" counts as success; any other result reads
                    // datas.errorText and shows it as a toast. A missing field throws
                    // JSONException, which is only printed.
                    if ("ok".equals(jsonobject.getString("result")))
                    {
                        CategoryListResponse categorylistresponse = new Gson().fromJson(s, CategoryListResponse.class);
                        fragment.products = categorylistresponse.categories;
                        // A new adapter is built from the fragment on each reply instead of
                        // updating the old one, so the whole list is replaced every time.
                        AllProductAdapter allproductadapter = new AllProductAdapter(fragment);
                        fragment.listView.setAdapter(allproductadapter);
                    } else
                    {
                        s = jsonobject.getJSONObject("datas").getString("errorText");
                        AppUtils.showToast(fragment.getActivity(), s);
                    }
                }
                catch (JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                }
              else
                AppUtils.showToast(fragment.getActivity(), "没有数据");
            break;
        }
    }

}
