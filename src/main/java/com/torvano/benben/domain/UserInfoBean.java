/*
 * Empty outer class with an empty nested class; it holds no data.
 */
package com.torvano.benben.domain;

public class UserInfoBean {

    public static class UserInfoDatas {
    }
}
