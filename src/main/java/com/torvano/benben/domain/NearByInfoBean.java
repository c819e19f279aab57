/*
 * Gson model for nearby people: result holds the reply's result text, and datas holds one entry
 * per person with names, avatar, sex and distance.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的人
 */
public class NearByInfoBean {

    @SerializedName("result")
    public String result;
    @SerializedName("datas")
    public List<NearByInfo> datas;

    /**
     * Serializable so that an entry can be put into an Intent or Bundle.
     */
    public static class NearByInfo implements Serializable {

        @SerializedName("member_name")
        public String memberName;
        @SerializedName("member_nickname")
        public String memberNickname;
        @SerializedName("member_avatar")
        public String memberAvatar;
        @SerializedName("member_sex")
        public String memberSex;
        /**
         * An int, so the JSON value must be a number; a missing key leaves it at 0.
         */
        @SerializedName("distance")
        public int distance;
    }
}
