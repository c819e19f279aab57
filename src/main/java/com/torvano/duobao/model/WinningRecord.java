/*
 * Gson model of one record row: image, name, issue number, num, member names, gem_id, state and
 * new_gem_id, all strings; goods_image fills the field named image.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class WinningRecord {
    @SerializedName("goods_image")
    public String image;

    @SerializedName("goods_name")
    public String goodsName;

    @SerializedName("issue_num")
    public String issueNum;

    @SerializedName("num")
    public String num;

    @SerializedName("member_name")
    public String memberName;

    @SerializedName("member_nickname")
    public String memberNickname;

    @SerializedName("gem_id")
    public String gemId;

    @SerializedName("state")
    public String state;

    @SerializedName("new_gem_id")
    public String newGemId;
}
