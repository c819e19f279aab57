/*
 * Gson model of one listed product. Counts arrive and stay as strings, so callers must parse
 * join_num and total_num before comparing them.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

/**
 * 夺宝商品数据
 */

public class DuoBaoProduct {
    @SerializedName("gem_id")
    public String gemId;

    // 图片地址
    @SerializedName("goods_image")
    public String goodsImage;

    // 商品名
    @SerializedName("goods_name")
    public String goodsName;

    // 已参与数
    @SerializedName("join_num")
    public String joinNum;

    // 总参与人数
    @SerializedName("total_num")
    public String totalNum;

    // 店铺id
    @SerializedName("store_id")
    public String storeId;

    @Override
    public String toString() {
        // Prints gemId under the label config_id and leaves storeId out of the text.
        return "DuoBaoProduct{" +
                "config_id='" + gemId + '\'' +
                ", goods_image='" + goodsImage + '\'' +
                ", goods_name='" + goodsName + '\'' +
                ", join_num='" + joinNum + '\'' +
                ", total_num='" + totalNum + '\'' +
                '}';
    }
}
