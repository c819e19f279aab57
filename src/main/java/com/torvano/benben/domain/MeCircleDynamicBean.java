/*
 * Same three-level shape as the friends' circle bean (datas, its dynamics, each dynamic's
 * comments), filled by Gson. The images and imageIds strings are what DynamicAdapter passes to
 * AppUtils.getImageUrls to get photo URLs. likeCount is again the only int, so it is 0 when the
 * key is absent.
 */
package com.torvano.benben.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人动态. Inner classes are non-static (callers build them with bean.new X()) and Serializable
 * (a MeCircleDynamic travels as an Intent extra), so the outer classes are Serializable too.
 */
public class MeCircleDynamicBean implements Serializable {

    @SerializedName("datas")
    public MeCircleDatas datas;

    public class MeCircleDatas implements Serializable {

        /**
         * Declared as ArrayList, so Gson builds an ArrayList and the field can be appended to
         * directly.
         */
        @SerializedName("dynamics")
        public ArrayList<MeCircleDynamic> dynamics;

        /**
         * A Serializable inner class also serializes its hidden reference to the enclosing
         * MeCircleDatas. Putting one dynamic in an Intent therefore writes the whole bean,
         * including every other dynamic in the list.
         */
        public class MeCircleDynamic implements Serializable {

            /**
             * This is null when the reply omits "comments", and an empty list when the array is
             * empty.
             */
            @SerializedName("comments")
            public List<CommentDynamic> comments;
            @SerializedName("content")
            public String content;
            /**
             * images and imageIds are used together: both go to AppUtils.getImageUrls to build the
             * URL array.
             */
            @SerializedName("images")
            public String images;
            @SerializedName("user_name")
            public String userName;
            @SerializedName("publish_time")
            public String publishTime;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("avatar")
            public String avatar;
            @SerializedName("image_ids")
            public String imageIds;
            @SerializedName("like_count")
            public int likeCount;
            @SerializedName("liked_flag")
            public String likedFlag;
            @SerializedName("friend_id")
            public String friendId;
            @SerializedName("member_photo")
            public String memberPhoto;
            @SerializedName("group_id")
            public String groupId;
            @SerializedName("member_avatar")
            public String memberAvatar;
            @SerializedName("member_name")
            public String memberName;

            /**
             * A comment created in code needs its dynamic as the enclosing instance: dynamic.new
             * CommentDynamic().
             */
            public class CommentDynamic implements Serializable {

                @SerializedName("content")
                public String content;
                @SerializedName("member_name")
                public String memberName;
                @SerializedName("member_nickname")
                public String memberNickname;
                @SerializedName("comment_type")
                public String commentType;
                @SerializedName("by_name")
                public String byName;
                @SerializedName("by_nickname")
                public String byNickname;
                @SerializedName("id")
                public String id;
                @SerializedName("friend_id")
                public String friendId;
                @SerializedName("comment_id")
                public String commentId;
            }
        }
    }
}
