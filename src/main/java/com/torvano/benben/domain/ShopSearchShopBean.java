package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShopSearchShopBean implements Serializable {

    @SerializedName("datas")
    public List<ShopSearchShopDtailBean> datas;

    /**
     * Price and sale count arrive as Strings. Parse them before doing arithmetic, and expect null
     * for any key missing from the JSON.
     */
    public static class ShopSearchShopDtailBean implements Serializable{
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("store_id")
        public String storeId;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_salenum")
        public String goodsSalenum;
        @SerializedName("goods_price")
        public String goodsPrice;
        @SerializedName("goods_image")
        public String goodsImage;
    }
}
