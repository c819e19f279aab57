/*
 * Gson model for extended store account figures under datas: cash and total amounts, first, second
 * and third values, a group name, the store name, distribution and full-time markers, salary,
 * frozen, country and team cash. Every field is kept as a string, numeric-looking ones included,
 * so callers must parse before doing arithmetic or comparisons.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

public class StoreExtendBean {

    @SerializedName("datas")
    public StoreExtendDatas datas;

    public static class StoreExtendDatas {

        @SerializedName("cown_cash")
        public String cownCash;
        @SerializedName("sum")
        public String sum;
        @SerializedName("first")
        public String first;
        @SerializedName("sg_name")
        public String sgName;
        @SerializedName("second")
        public String second;
        @SerializedName("store_name")
        public String storeName;
        @SerializedName("third")
        public String third;
        @SerializedName("cown_totals")
        public String cownTotals;
        @SerializedName("is_distrib")
        public String isDistrib;
        @SerializedName("distrib_cash")
        public String distribCash;
        @SerializedName("salary")
        public String salary;
        @SerializedName("frozen")
        public String frozen;
        @SerializedName("is_fulltime")
        public String isFulltime;
        @SerializedName("country_cash")
        public String countryCash;
        @SerializedName("team_cash")
        public String teamCash;
    }
}
