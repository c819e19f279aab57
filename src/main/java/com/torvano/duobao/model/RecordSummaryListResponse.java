/*
 * Gson maps the datas array into WinningRecord objects; an absent key leaves the list null.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordSummaryListResponse {
    @SerializedName("datas")
    public List<WinningRecord> records;
}
