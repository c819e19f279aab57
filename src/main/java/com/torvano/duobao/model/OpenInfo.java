/*
 * Gson model of one issue's open details with its record list. It is Serializable so it can travel
 * as an extra, and that works only because OpenRecord is Serializable too.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OpenInfo implements Serializable {
    @SerializedName("issue_num")
    public String issueNum;
    @SerializedName("state")
    public String state;
    @SerializedName("open_time")
    public String openTime;
    @SerializedName("open_code")
    public String openCode;
    @SerializedName("num")
    public String num;
    @SerializedName("list")
    public List<OpenRecord> records;
}
