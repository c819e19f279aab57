/*
 * Gson model of a push message with time, title, content, type, image URL and link URL, all
 * strings. NoticeBean.Notice_MsgBean extends it.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 推送消息
 */
public class NoticePsBean {

    @SerializedName("time")
    public String time;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("type")
    public String type;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("url")
    public String url;
}
