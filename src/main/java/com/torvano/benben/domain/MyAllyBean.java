/*
 * Gson model for the ally list: datas holds one entry per ally. Each entry carries avatar, sex,
 * names, time, title, tag, store name and mobile, all read as strings from the matching JSON keys.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的盟友
 */
public class MyAllyBean {

    @SerializedName("datas")
    public List<MyAllyBeanDatas> datas;

    /**
     * Each field takes the JSON key named in its annotation, and a key missing from the reply
     * leaves that field null.
     */
    public static class MyAllyBeanDatas {

        @SerializedName("avatar")
        public String avatar;
        @SerializedName("sex")
        public String sex;
        @SerializedName("nick_name")
        public String nickName;
        @SerializedName("time")
        public String time;
        @SerializedName("member_name")
        public String memberName;
        @SerializedName("title")
        public String title;
        @SerializedName("tag")
        public String tag;
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("mobile")
        public String mobile;
    }
}
