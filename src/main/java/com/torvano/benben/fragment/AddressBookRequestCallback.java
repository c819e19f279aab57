/*
 * Handles the server's reply to the contact phone-number upload. On an "ok" JSON reply, Gson maps
 * the whole body to IsRegisterBean, each contact in the fragment's contactList gets its
 * registration flag by position, and the adapter is refreshed. Contacts not marked "1" are then
 * collected into a new unregisteredList, and only after that does the invite button get its click
 * listener. Other replies, empty bodies and network failures are only logged, or shown as a toast.
 */
package com.torvano.benben.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvano.benben.domain.IsRegisterBean;
import com.torvano.benben.domain.SortModel;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传电话号码 到服务端的 请求
 */
class AddressBookRequestCallback extends RequestCallBack<String> {
    /**
     * Fragment whose contactList, contactAdapter, unregisteredList, inviteButton and activity are
     * read or replaced here. It is held for the life of the request.
     */
    final AddressBookFragment2 addressBookFragment;

    AddressBookRequestCallback(AddressBookFragment2 addressBookFragment) {
        this.addressBookFragment = addressBookFragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        String result = responseInfo.result;
        // An empty body and the literal text "null" are both treated as no data and are only
        // logged.
        if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String resultJson = jsonObject.getString("result");
                if (resultJson.equals("ok")) {
                    Gson gson = new Gson();
                    IsRegisterBean isRegisterBean = null;
                    // The whole reply is mapped, not just "datas". The "result" check above only
                    // decides whether this runs.
                    isRegisterBean = gson.fromJson(result, IsRegisterBean.class);
                    List<IsRegisterBean.IsRegisterDatasBean> registerDatasBeen = isRegisterBean.datas;
                    //将服务器返回的是否注册数据集合 设置到 本地通讯录list集合
                    for (int i = 0; i < registerDatasBeen.size(); i++) {
                        // Matching is by position. Reply entry i is applied only when its
                        // memberName equals the phone number of contactList entry i, so the reply
                        // must keep the list's order. If entry 2 names a different number than
                        // contact 2, contact 2 keeps its previous flag.
                        String phoneNumber = registerDatasBeen.get(i).memberName;
                        String isRegister = registerDatasBeen.get(i).isRegister;
                        if (phoneNumber.equals(((SortModel) addressBookFragment.contactList.get(i)).getPhoneNumber())) {
                            ((SortModel) addressBookFragment.contactList.get(i)).setIsRegister(isRegister);
                        }
                    }
                    // Pushes the flags just set to the list on screen.
                    addressBookFragment.contactAdapter.updateList(addressBookFragment.contactList);
                    //设置临时没有注册的通讯录数据
                    addressBookFragment.unregisteredList = new ArrayList<>();
                    for (int i = 0; i < addressBookFragment.contactList.size(); i++) {
                        SortModel sortModel = (SortModel) addressBookFragment.contactList.get(i);
                        //没有被注册的 记录到临时的 通讯录list
                        if (!sortModel.getIsRegister().equals("1")) {
                            addressBookFragment.unregisteredList.add(sortModel);
                        }
                    }
                    // Bound only once unregisteredList is filled. The listener is given this
                    // callback, through which it reaches the fragment.
                    addressBookFragment.inviteButton.setOnClickListener(new InviteFriendsClickListener(this));
                } else {
                    // A non-"ok" reply is expected to carry datas.errorText. If that field is
                    // missing, the JSONException is only printed.
                    JSONObject datas = jsonObject.getJSONObject("datas");
                    String errorText = datas.getString("errorText");
                    AppUtils.log("--11-AddressBookFragment==onSuccess==errorText:" + errorText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.log("--11-AddressBookFragment==onSuccess=服务器返回数据为null");
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A network failure shows a toast on the fragment's activity and logs both the error and
        // the message.
        AppUtils.showToast(addressBookFragment.activity, "服务器繁忙,请稍候再试");
        AppUtils.log("--11-AddressBookFragment==onFailure=通讯录电话号码上传==error:" + error + "==msg:" + msg);
    }
}
