/*
 * Gson model of one banner: image and link addresses, an id and a tag, each read from the key in
 * its annotation.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class Banner {
    // 图片地址
    @SerializedName("img")
    public String imageUrl;

    // 跳转地址
    @SerializedName("url")
    public String linkUrl;

    @SerializedName("id")
    public String bannerId;

    @SerializedName("tag")
    public String tag;
}
