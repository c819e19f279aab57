package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 升级账户等级
 */
public class AccountUpgradeLevelBean {

    @SerializedName("datas")
    public ArrayList<AccountUpgradeLevelDatas> upgradeLevelDatas;

    public static class AccountUpgradeLevelDatas implements Serializable {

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
        @SerializedName("grade_id")
        public String gradeId;
        @SerializedName("grade_name")
        public String gradeName;
        @SerializedName("grade_price")
        public String gradePrice;
    }
}
