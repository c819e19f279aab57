/*
 * Gson model pairing an image address with a url.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class ImageItem {
    @SerializedName("img")
    public String img;

    @SerializedName("url")
    public String url;
}
