/*
 * Two levels of lists: datas holds titled groups, and each group holds its goods. Gson fills them
 * from the "datas" and "goods" keys. Prices and ids stay strings, and a list missing from the JSON
 * is left null.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 专属推荐
 */
public class ExclusiveRecommendedBean {

    @SerializedName("datas")
    public List<ItemDataBean> itemDatas;

    public static class ItemDataBean {

        @SerializedName("title")
        public String title;
        @SerializedName("goods")
        public List<ItemDataChildBean> goods;

        public static class ItemDataChildBean {

            @SerializedName("goods_id")
            public String goodsId;
            @SerializedName("goods_image")
            public String goodsImage;
            @SerializedName("goods_name")
            public String goodsName;
            @SerializedName("goods_promotion_price")
            public String goodsPromotionPrice;
            @SerializedName("store_id")
            public String storeId;
        }
    }
}
