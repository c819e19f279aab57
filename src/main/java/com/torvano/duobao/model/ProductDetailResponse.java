/*
 * Here datas is one product object rather than an array.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class ProductDetailResponse {
    @SerializedName("datas")
    public ProductDetail product;
}
