/*
 * Gson model for a settings list: each datas entry is a titled group whose item_data list holds
 * items with an image, a type and a data string.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 设置
 */
public class StoreSettingBean {

    @SerializedName("datas")
    public List<StoreSettingChild> datas;

    public static class StoreSettingChild {

        @SerializedName("title")
        public String title;
        /**
         * Left null when item_data is absent from the JSON.
         */
        @SerializedName("item_data")
        public List<StoreSettingChildItem> itemData;

        public static class StoreSettingChildItem {

            @SerializedName("image")
            public String image;
            @SerializedName("type")
            public String type;
            @SerializedName("data")
            public String data;
        }
    }
}
