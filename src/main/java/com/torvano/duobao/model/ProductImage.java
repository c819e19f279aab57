/*
 * Gson model holding one product image address.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class ProductImage {
    @SerializedName("goods_image")
    public String goodsImage;
}
