/*
 * Gson model of a listed product with its image, name, gem_id and the join and total counts, both
 * kept as strings.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class HotProduct {
    @SerializedName("goods_image")
    public String goodsImage;

    @SerializedName("goods_name")
    public String goodsName;

    @SerializedName("join_num")
    public String joinNum;

    @SerializedName("total_num")
    public String totalNum;

    @SerializedName("gem_id")
    public String gemId;
}
