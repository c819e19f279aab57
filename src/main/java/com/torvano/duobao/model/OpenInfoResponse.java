/*
 * Here datas is one object, not a list, and the wrapper is Serializable like its content.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OpenInfoResponse implements Serializable {
    @SerializedName("datas")
    public OpenInfo openInfo;
}
