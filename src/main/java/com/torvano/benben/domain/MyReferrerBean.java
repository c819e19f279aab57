/*
 * Gson model for the referrer reply. Unlike the list beans, datas is one object holding the
 * referrer's nickname, name, sex and avatar, all as strings.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 我的推荐人
 */
public class MyReferrerBean {

    @SerializedName("datas")
    public MyReferrerDatas datas;

    public static class MyReferrerDatas {

        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("member_name")
        public String memberName;
        @SerializedName("member_sex")
        public String memberSex;
        @SerializedName("member_avatar")
        public String memberAvatar;
    }
}
