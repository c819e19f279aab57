/*
 * Gson model for a recharge payment reply: result text plus data with package, partner, prepay,
 * nonce, timestamp, app id and sign strings.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

public class WXRechargeBean {

    @SerializedName("result")
    public String result;
    @SerializedName("data")
    public Datas data;

    public static class Datas {

        /**
         * The JSON key packStr lands in packageValue, not in a field of the same name.
         */
        @SerializedName("packStr")
        public String packageValue;
        @SerializedName("partnerid")
        public String partnerid;
        @SerializedName("prepayid")
        public String prepayid;
        @SerializedName("noncestr")
        public String noncestr;
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("appid")
        public String appid;
        @SerializedName("sign")
        public String sign;
    }
}
