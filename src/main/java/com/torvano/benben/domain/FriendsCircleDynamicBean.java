/*
 * Three nested levels filled by Gson: datas holds dynamics, and each dynamic holds its comments.
 * Every field except like_count is a string. Each inner instance keeps a reference to its
 * enclosing object, so a dynamic built in code needs a FriendsCircleDatas (datas.new
 * FriendsCircleDynamic()), and a comment needs its dynamic.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈动态. Inner classes are non-static because callers build them with bean.new X().
 */
public class FriendsCircleDynamicBean {

    /**
     * This is null when the reply has no "datas" object, so readers must check it before reaching
     * dynamics.
     */
    @SerializedName("datas")
    public FriendsCircleDatas datas;

    public class FriendsCircleDatas {

        /**
         * Declared as ArrayList, so Gson builds an ArrayList and callers can append to the field
         * directly.
         */
        @SerializedName("dynamics")
        public ArrayList<FriendsCircleDynamic> dynamics;

        public class FriendsCircleDynamic {

            @SerializedName("dynamic_type")
            public String dynamicType;
            @SerializedName("friend_dynamic")
            public String friendDynamic;
            @SerializedName("friend_id")
            public String friendId;
            @SerializedName("friend_photos")
            public String friendPhotos;
            @SerializedName("is_show_like")
            public String isShowLike;
            @SerializedName("friend_place")
            public String friendPlace;
            /**
             * like_count is the only numeric field. As an int it is 0 when the key is absent,
             * while every other field is left null.
             */
            @SerializedName("like_count")
            public int likeCount;
            @SerializedName("member_avatar")
            public String memberAvatar;
            @SerializedName("member_id")
            public String memberId;
            @SerializedName("member_name")
            public String memberName;
            @SerializedName("member_nickname")
            public String memberNickname;
            @SerializedName("store_id")
            public String storeId;
            @SerializedName("text_type")
            public String textType;
            @SerializedName("time")
            public String time;
            /**
             * This is null when the key is missing; an empty JSON array gives an empty list.
             */
            @SerializedName("comments")
            public List<CommentDynamic> comments;

            /**
             * Each comment is an inner instance of its dynamic, so a comment created on the device
             * is built as dynamic.new CommentDynamic().
             */
            public class CommentDynamic {

                @SerializedName("comment_id")
                public String commentId;
                @SerializedName("comment_type")
                public String commentType;
                @SerializedName("content")
                public String content;
                @SerializedName("friend_id")
                public String friendId;
                @SerializedName("id")
                public String id;
                @SerializedName("member_name")
                public String memberName;
                @SerializedName("time")
                public String time;
                @SerializedName("by_name")
                public String byName;
                @SerializedName("by_nickname")
                public String byNickname;
                @SerializedName("member_nickname")
                public String memberNickname;
                /** Set locally for comments added on this device. */
                public String tag;
            }
        }
    }
}
