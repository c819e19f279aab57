/*
 * Gson model of a member's name and nickname.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class MemberInfo {
    @SerializedName("member_name")
    public String memberName;

    @SerializedName("member_nickname")
    public String memberNickname;
}
