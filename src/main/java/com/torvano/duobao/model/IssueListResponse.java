/*
 * Gson maps the datas array into IssueDetail objects; an absent key leaves the list null.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IssueListResponse {
    @SerializedName("datas")
    public ArrayList<IssueDetail> issues;
}
