/*
 * Gson maps the "datas" array to titles. Each TitleBean holds the column's ac_id, ac_name and
 * model as unchecked strings.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 企业展示栏目
 */
public class CompanyTitleBean {

    @SerializedName("datas")
    public List<TitleBean> titles;

    public static class TitleBean {

        @SerializedName("ac_name")
        public String acName;
        @SerializedName("ac_id")
        public String acId;
        @SerializedName("model")
        public String model;
    }
}
