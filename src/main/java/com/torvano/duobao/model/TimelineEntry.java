/*
 * Gson model of one timeline entry: num, ip, time and a member's name, nickname and avatar, all
 * strings.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class TimelineEntry {
    @SerializedName("num")
    public String num;

    @SerializedName("ip")
    public String ip;

    @SerializedName("time")
    public String time;

    @SerializedName("member_name")
    public String memberName;

    @SerializedName("member_nickname")
    public String memberNickname;

    @SerializedName("member_avatar")
    public String memberAvatar;
}
