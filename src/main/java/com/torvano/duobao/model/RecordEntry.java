/*
 * Gson model built from two nested objects, goods_info and member_info; either stays null if its
 * key is missing.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class RecordEntry {
    @SerializedName("goods_info")
    public GoodsInfo goodsInfo;

    @SerializedName("member_info")
    public MemberInfo memberInfo;
}
