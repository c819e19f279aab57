/*
 * Holder for Notice_MsgBean, a listed notice that adds an id to the inherited push-message fields.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 消息列表
 */
public class NoticeBean {

    /** A listed notice: the push message shown by NoticeAdapter plus its id. */
    public static class Notice_MsgBean extends NoticePsBean {

        @SerializedName("id")
        public String ID;
    }
}
