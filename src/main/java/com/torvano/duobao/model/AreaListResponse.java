/*
 * Gson maps the datas array into this list; an absent key leaves it null.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AreaListResponse {
    @SerializedName("datas")
    public List<Area> areas;
}
