/*
 * Gson maps "datas" to userLevelDatas, and each entry's snake_case keys to camelCase fields. Every
 * value, prices included, stays a string. Entries are Serializable, so one can go into an Intent
 * or Bundle.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 开户账户等级
 */
public class AccountOpenUserLevelBean {

    @SerializedName("datas")
    public List<AccountOpenUserLevelDatas> userLevelDatas;

    public static class AccountOpenUserLevelDatas implements Serializable {

        @SerializedName("level_name")
        public String levelName;
        @SerializedName("sg_id")
        public String sgId;
        @SerializedName("sg_name")
        public String sgName;
        @SerializedName("sg_price")
        public String sgPrice;
        @SerializedName("sg_true")
        public String sgTrue;
    }
}
