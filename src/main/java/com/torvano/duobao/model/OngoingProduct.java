/*
 * Gson model of an ongoing product entry. goods_image fills image, and num, total_num and join_num
 * are three separate string counts, with state kept as the raw string.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class OngoingProduct {
    @SerializedName("goods_image")
    public String image;

    @SerializedName("goods_name")
    public String goodsName;

    @SerializedName("issue_num")
    public String issueNum;

    @SerializedName("num")
    public String num;

    @SerializedName("total_num")
    public String totalNum;

    @SerializedName("join_num")
    public String joinNum;

    @SerializedName("gem_id")
    public String gemId;

    @SerializedName("state")
    public String state;
}
