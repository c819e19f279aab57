/*
 * Gson maps the datas array into OpenedProduct objects; an absent key leaves the list null.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenedListResponse {
    @SerializedName("datas")
    public List<OpenedProduct> products;
}
