/*
 * Gson model of one result row holding the product name and image, issue number, sum, open code,
 * member names, open time, state, gem_id, ticking and new_gem_id. All are strings; the goods_image
 * key fills a field named image.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class LotteryResult {
    @SerializedName("goods_name")
    public String goodsName;

    @SerializedName("goods_image")
    public String image;

    @SerializedName("issue_num")
    public String issueNum;

    @SerializedName("sum")
    public String sum;

    @SerializedName("open_code")
    public String openCode;

    @SerializedName("member_name")
    public String memberName;

    @SerializedName("member_nickname")
    public String memberNickname;

    @SerializedName("open_time")
    public String openTime;

    @SerializedName("state")
    public String state;

    @SerializedName("gem_id")
    public String gemId;

    @SerializedName("ticking")
    public String ticking;

    @SerializedName("new_gem_id")
    public String newGemId;
}
