/*
 * Serializable Gson model for a sign-in status reply: a day count kept as a string, a flag for
 * today's sign-in, and a list of day and money pairs, all under datas.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 签到权限
 */
public class SigninAuthorityBean implements Serializable{

    @SerializedName("datas")
    public Sigin_Datas datas;

    public static class Sigin_Datas implements Serializable {

        /**
         * Kept as text, not a number, so callers parse it.
         */
        @SerializedName("olddays")
        public String oldDays;
        @SerializedName("todaysign")
        public boolean todaySign;
        @SerializedName("is_sign")
        public List<Is_sign> isSign;

        public static class Is_sign implements Serializable{

            @SerializedName("days")
            public String days;
            @SerializedName("money")
            public String money;
        }
    }
}
