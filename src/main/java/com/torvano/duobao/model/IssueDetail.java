/*
 * Gson model of one issue: issue number, over and open times, join count, open code, and a
 * member's id, names, avatar and ip. Every value stays a string as received, so times and numbers
 * need parsing by callers.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class IssueDetail {
    @SerializedName("issue_num")
    public String issueNum;

    @SerializedName("over_time")
    public String overTime;

    @SerializedName("open_time")
    public String openTime;

    @SerializedName("join_num")
    public String joinNum;

    @SerializedName("member_id")
    public String memberId;

    @SerializedName("open_code")
    public String openCode;

    @SerializedName("member_name")
    public String memberName;

    @SerializedName("member_nickname")
    public String memberNickname;

    @SerializedName("member_avatar")
    public String memberAvatar;

    @SerializedName("ip")
    public String ip;
}
