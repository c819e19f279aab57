/*
 * Gson maps the datas array into ImageItem objects; an absent key leaves the list null.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageListResponse {
    @SerializedName("datas")
    public List<ImageItem> images;
}
