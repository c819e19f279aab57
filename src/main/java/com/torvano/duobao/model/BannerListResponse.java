/*
 * Gson maps the datas array into banner objects; an absent key leaves the list null.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BannerListResponse {
    @SerializedName("datas")
    public ArrayList<Banner> banners;
}
