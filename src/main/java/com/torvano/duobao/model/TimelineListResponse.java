/*
 * Gson maps the datas array into TimelineGroup objects; an absent key leaves the list null.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimelineListResponse {
    @SerializedName("datas")
    public List<TimelineGroup> timelines;
}
