/*
 * Gson model of one timeline group: a time and the entries read from the data key.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimelineGroup {
    @SerializedName("time")
    public String time;

    @SerializedName("data")
    public List<TimelineEntry> entries;
}
