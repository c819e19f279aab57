/*
 * Serializable Gson model for a notice reply: datas holds the text to show and a list of pictures,
 * each with pic and pic_url strings.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 公告
 */
public class SysNoticeBean implements Serializable{

    @SerializedName("datas")
    public SysNoticeDatas datas;

    public static class SysNoticeDatas implements Serializable {

        @SerializedName("show_txt")
        public String showTxt;
        /**
         * Left null when pic_info is missing from the JSON.
         */
        @SerializedName("pic_info")
        public List<SysNoticePic_info> picInfo;

        public static class SysNoticePic_info implements Serializable {

            @SerializedName("pic")
            public String pic;
            @SerializedName("pic_url")
            public String picUrl;

        }
    }
}
