/*
 * Gson model for the monthly bonus list: datas holds one entry per month, with the month and its
 * minutes both kept as strings.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 每月赠送话费
 */
public class MonthsSendBean {

    @SerializedName("datas")
    public List<MonthsSendDatas> datas;

    public static class MonthsSendDatas {

        @SerializedName("month")
        public String month;
        @SerializedName("minutes")
        public String minutes;
    }
}
