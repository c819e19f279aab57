/*
 * Gson model of one record: a time, a num, and the gem_code array mapped to a list of strings.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OpenRecord implements Serializable {
    @SerializedName("time")
    public String time;

    @SerializedName("num")
    public String num;

    @SerializedName("gem_code")
    public List<String> gemCodes;
}
