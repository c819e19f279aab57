/*
 * Gson model carrying only a goods name.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class GoodsInfo {
    @SerializedName("goods_name")
    public String goodsName;
}
