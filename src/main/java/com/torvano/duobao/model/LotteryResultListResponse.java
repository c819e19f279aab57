/*
 * Gson maps the datas array into LotteryResult objects; an absent key leaves the list null.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LotteryResultListResponse {
    @SerializedName("datas")
    public List<LotteryResult> results;
}
