/*
 * Unlike FriendsBean, datas here is a list with one FriendDatas per friend. The member_* keys map
 * to camelCase fields, and remarks is kept as sent.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 好友列表(get_member_infopro tag=friend)
 */
public class FriendsBean2 {

    @SerializedName("result")
    public String result;
    @SerializedName("datas")
    public List<FriendDatas> datas;

    public static class FriendDatas {

        @SerializedName("member_avatar")
        public String memberAvatar;
        @SerializedName("member_name")
        public String memberName;
        @SerializedName("member_nickname")
        public String memberNickName;
        @SerializedName("remarks")
        public String remarks;
    }
}
