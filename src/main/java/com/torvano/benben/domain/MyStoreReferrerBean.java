/*
 * Gson model for the store referrer reply. datas is a single object with the store name, member
 * name, sg_name and avatar, all as strings.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 我的店铺推荐人
 */
public class MyStoreReferrerBean {

    @SerializedName("datas")
    public MyStoreReferrerDatas datas;

    public static class MyStoreReferrerDatas {

        @SerializedName("store_name")
        public String storeName;
        @SerializedName("member_name")
        public String memberName;
        @SerializedName("sg_name")
        public String sgName;
        @SerializedName("member_avatar")
        public String memberAvatar;
    }
}
