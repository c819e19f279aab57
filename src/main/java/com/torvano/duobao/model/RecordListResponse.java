/*
 * Gson maps the datas array into RecordEntry objects; an absent key leaves the list null.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordListResponse {
    @SerializedName("datas")
    public List<RecordEntry> records;
}
