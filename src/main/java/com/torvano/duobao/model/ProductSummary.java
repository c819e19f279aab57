/*
 * Gson model of a product summary: image, name, issue number, total and join counts, member names,
 * state, gem_id, new_gem_id, num and num2. All are strings as sent.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class ProductSummary {
    @SerializedName("goods_image")
    public String goodsImage;

    @SerializedName("goods_name")
    public String goodsName;

    @SerializedName("issue_num")
    public String issueNum;

    @SerializedName("total_num")
    public String totalNum;

    @SerializedName("join_num")
    public String joinNum;

    @SerializedName("member_name")
    public String memberName;

    @SerializedName("member_nickname")
    public String memberNickname;

    @SerializedName("state")
    public String state;

    @SerializedName("gem_id")
    public String gemId;

    @SerializedName("new_gem_id")
    public String newGemId;

    @SerializedName("num")
    public String num;

    @SerializedName("num2")
    public String num2;
}
