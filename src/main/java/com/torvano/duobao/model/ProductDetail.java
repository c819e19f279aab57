/*
 * Gson model of a product detail page. It combines identifiers, issue and participation counts,
 * the open code with a member's id, names, avatar and ip, start and open times, the goods name,
 * ticking, a skip text and url, and a list of images. Every scalar stays a string as received, so
 * numbers and times need parsing; the images key maps to ProductImage objects.
 */
package com.torvano.duobao.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductDetail {
    @SerializedName("gem_id")
    public String gemId;

    @SerializedName("issue_num")
    public String issueNum;

    @SerializedName("store_id")
    public String storeId;

    @SerializedName("join_num")
    public String joinNum;

    @SerializedName("open_code")
    public String openCode;

    @SerializedName("member_id")
    public String memberId;

    @SerializedName("total_num")
    public String totalNum;

    @SerializedName("other_num")
    public String otherNum;

    @SerializedName("ip")
    public String ip;

    @SerializedName("member_name")
    public String memberName;

    @SerializedName("member_nickname")
    public String memberNickname;

    @SerializedName("member_avatar")
    public String memberAvatar;

    @SerializedName("open_time")
    public String openTime;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("goods_name")
    public String goodsName;

    @SerializedName("common_id")
    public String commonId;

    @SerializedName("multiple")
    public String multiple;

    @SerializedName("ticking")
    public String ticking;

    @SerializedName("config_id")
    public String configId;

    @SerializedName("skip_text")
    public String skipText;

    @SerializedName("skip_url")
    public String skipUrl;

    /**
     * An absent images key leaves this list null, not empty.
     */
    @SerializedName("images")
    public ArrayList<ProductImage> images;
}
