/*
 * Gson model for a goods search reply, a list of goods whose id, store id, name, sale count, price
 * and image are all strings. The JsonAdapter annotation routes every Gson parse of this type
 * through Parser, which reads the datas array once and stores that one list object in both datas
 * and goodsList.
 */
package com.torvano.benben.domain;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

@JsonAdapter(ShopSearchShopBean.Parser.class)
public class ShopSearchShopBean implements Serializable {

    @SerializedName("datas")
    public List<ShopSearchShopDtailBean> datas;
    /** The same list as datas, under the name the goods adapters read. */
    public List<ShopSearchShopDtailBean> goodsList;

    static class Parser implements JsonDeserializer<ShopSearchShopBean> {
        @Override
        public ShopSearchShopBean deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            ShopSearchShopBean bean = new ShopSearchShopBean();
            // Both fields hold the same list, so a change made through either shows through the
            // other; a missing datas key leaves both null, and a root that is not an object makes
            // getAsJsonObject throw.
            bean.datas = bean.goodsList = context.deserialize(json.getAsJsonObject().get("datas"),
                    new TypeToken<List<ShopSearchShopDtailBean>>() {}.getType());
            return bean;
        }
    }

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
