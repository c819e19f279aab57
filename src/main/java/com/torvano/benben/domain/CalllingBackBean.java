/*
 * Gson reads the top-level "result" string and a nested "datas" object, whose code is an int and
 * message a string.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 回拨请求结果
 */
public class CalllingBackBean {

    @SerializedName("result")
    public String callResult;
    @SerializedName("datas")
    public CallDatas callDatas;

    public static class CallDatas {

        @SerializedName("code")
        public int code;
        @SerializedName("message")
        public String message;
    }
}
