package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

public class WXRechargeBean {

    @SerializedName("result")
    public String result;
    /**
     * This bean reads the key data, unlike the datas key used by the other beans here.
     */
    @SerializedName("data")
    public Datas data;

    public static class Datas {

        /**
         * The JSON key is packStr, so changing the annotation breaks parsing while renaming the
         * field does not.
         */
        @SerializedName("packStr")
        public String packageStr;
        @SerializedName("partnerid")
        public String partnerId;
        @SerializedName("prepayid")
        public String prepayId;
        @SerializedName("noncestr")
        public String nonceStr;
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("appid")
        public String appId;
        @SerializedName("sign")
        public String sign;
    }
}
