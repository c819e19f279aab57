/*
 * Gson model holding one area name read from area_name.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

public class Area {
    @SerializedName("area_name")
    public String areaName;
}
