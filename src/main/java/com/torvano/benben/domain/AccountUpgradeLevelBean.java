/*
 * Reads the same "datas" list as the opening bean, but each entry extends the opening entry. Gson
 * therefore fills the inherited level_name and sg_* keys as well as the grade_* ones, and entries
 * are Serializable through the parent.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 升级账户等级
 */
public class AccountUpgradeLevelBean {

    @SerializedName("datas")
    public ArrayList<AccountUpgradeLevelDatas> upgradeLevelDatas;

    /** An opening level's fields plus the grade to upgrade to. */
    public static class AccountUpgradeLevelDatas extends AccountOpenUserLevelBean.AccountOpenUserLevelDatas {

        @SerializedName("grade_id")
        public String gradeId;
        @SerializedName("grade_name")
        public String gradeName;
        @SerializedName("grade_price")
        public String gradePrice;
    }
}
