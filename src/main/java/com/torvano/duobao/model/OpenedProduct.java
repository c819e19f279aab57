/*
 * Gson model of an opened product: image, name, issue number, open code, num, open time, gem_id
 * and is_ordered, the last kept as a string, not a boolean.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class OpenedProduct {
    @SerializedName("goods_image")
    public String image;

    @SerializedName("goods_name")
    public String goodsName;

    @SerializedName("issue_num")
    public String issueNum;

    @SerializedName("open_code")
    public String openCode;

    @SerializedName("num")
    public String num;

    @SerializedName("open_time")
    public String openTime;

    @SerializedName("gem_id")
    public String gemId;

    @SerializedName("is_ordered")
    public String isOrdered;
}
