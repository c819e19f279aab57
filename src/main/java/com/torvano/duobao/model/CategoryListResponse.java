/*
 * Gson maps the datas array into categories; an absent key leaves the list null.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryListResponse {
    @SerializedName("datas")
    public ArrayList<Category> categories;
}
