/*
 * Holds the reply's result string and a single Datas object. The JSON key "nickname" lands in
 * memberNickname, so code must read that field.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 按用户名查询好友(act=chat op=add_friend)的回复: datas 含 username, avatar, nickname
 */
public class FriendsBean {

    @SerializedName("result")
    public String result;
    @SerializedName("datas")
    public Datas datas;

    public static class Datas {

        @SerializedName("username")
        public String username;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("nickname")
        public String memberNickname;
    }
}
