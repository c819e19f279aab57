/*
 * Gson model for a store and member profile reply: result text plus datas holding member and store
 * names, avatars, state, number, area and base user as strings, and is_store and account as ints.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

public class StoreBean {

    @SerializedName("datas")
    public Datas datas;
    @SerializedName("result")
    public String result;

    public static class Datas {

        @SerializedName("member_name")
        public String memberName;
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("member_avatar")
        public String memberAvatar;
        @SerializedName("store_state")
        public String storeState;
        /**
         * Read as an int; Gson accepts a number or a numeric string here and throws on other text.
         */
        @SerializedName("is_store")
        public int isStore;
        @SerializedName("store_no")
        public String storeNo;
        @SerializedName("store_base_user")
        public String storeBaseUser;
        @SerializedName("store_avatar")
        public String storeAvatar;
        @SerializedName("store_areainfo")
        public String storeAreaInfo;
        @SerializedName("account")
        public int account;
    }
}
