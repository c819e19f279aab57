/*
 * Gson model for a password reset reply: a result string plus datas carrying an int error code and
 * error text.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

public class ResetPwdBean {

    @SerializedName("datas")
    public DatasBean datas;
    @SerializedName("result")
    public String result;

    public static class DatasBean {

        @SerializedName("errorCode")
        public int errorCode;
        @SerializedName("errorText")
        public String errorText;
    }
}
