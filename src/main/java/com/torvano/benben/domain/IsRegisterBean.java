/*
 * Gson maps each entry's member_name and is_register. The registered flag stays a string, so
 * callers compare its text.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通讯录号码是否已注册
 */
public class IsRegisterBean {

    @SerializedName("datas")
    public List<IsRegisterDatasBean> datas;

    public static class IsRegisterDatasBean {

        @SerializedName("member_name")
        public String memberName;
        @SerializedName("is_register")
        public String isRegister;
    }
}
