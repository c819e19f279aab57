/*
 * Gson maps the datas array into HotProduct items; an absent key leaves the list null.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HotListResponse {
    @SerializedName("datas")
    public ArrayList<HotProduct> products;
}
