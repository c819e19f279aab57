/*
 * Gson model of a category, its id and name read from stc_id and stc_name.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

/**
 * 分类
 */
public class Category {
    @SerializedName("stc_id")
    public String stcId;

    @SerializedName("stc_name")
    public String stcName;
}
