/*
 * Background thread that copies a parsed friends-circle response into local storage through the
 * activity's dbHelper. For each dynamic in bean.datas.dynamics it writes one row with addDynamic,
 * then writes each of that dynamic's comments with addComment. The work runs in list order, so a
 * dynamic is always added before its comments.
 */
package com.torvano.benben.activity;

import com.torvano.benben.domain.FriendsCircleDynamicBean;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas;

import java.util.ArrayList;
import java.util.List;

/**
 * 将动态及其评论逐条加入列表
 */
class FriendsCircleDataLoader extends Thread {

    /**
     * The feed is stored through this activity's dbHelper.
     */
    final FriendsCircleActivity activity;
    /**
     * Parsed response; run dereferences datas, the dynamics list and each dynamic's comments list
     * without checks, so all of them must be non-null.
     */
    final FriendsCircleDynamicBean bean;

    FriendsCircleDataLoader(FriendsCircleActivity activity, FriendsCircleDynamicBean jsonBean) {
        this.activity = activity;
        this.bean = jsonBean;
    }

    @Override
    public void run() {

        ArrayList<FriendsCircleDatas.FriendsCircleDynamic> dynamics = bean.datas.dynamics;
        for (int i = 0; i < dynamics.size(); i++) {
            FriendsCircleDatas.FriendsCircleDynamic dynamic = dynamics.get(i);

            List<FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic> comments = dynamic.comments;

            String dynamicType = dynamic.dynamicType;
            String friendDynamic = dynamic.friendDynamic;
            String friendId = dynamic.friendId;
            String friendPhotos = dynamic.friendPhotos;
            String isShowLike = dynamic.isShowLike;
            String friendPlace = dynamic.friendPlace;
            int likeCount = dynamic.likeCount;
            String memberAvatar = dynamic.memberAvatar;
            String memberId = dynamic.memberId;
            String memberName = dynamic.memberName;
            String memberNickname = dynamic.memberNickname;
            String storeId = dynamic.storeId;
            String textType = dynamic.textType;
            String time = dynamic.time;

            // likeCount is the only numeric value and becomes a string by concatenation, e.g. 12
            // is stored as "12".
            activity.dbHelper.addDynamic(dynamicType, friendDynamic, friendId,
                    friendPhotos, isShowLike, friendPlace, likeCount + "", memberAvatar,
                    memberId, memberName, memberNickname, storeId, textType, time);


            for (int j = 0; j < comments.size(); j++) {
                FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic commentDynic = comments.get(j);
                String commentId = commentDynic.commentId;
                String commentType = commentDynic.commentType;
                String content = commentDynic.content;
                String commentFriendId = commentDynic.friendId;
                // The local names follow the addComment parameters they fill, not the bean fields
                // they read: id fills the text-type slot, and byName, byNickname and
                // memberNickname fill the next three slots.
                String commentTextType = commentDynic.id;
                String commentMemberName = commentDynic.memberName;
                String commentTime = commentDynic.time;
                String maxId = commentDynic.byName;
                String userId = commentDynic.byNickname;
                String minId = commentDynic.memberNickname;

                // The last argument is the outer dynamic's friendId, not the comment's own
                // friendId, which ties each comment row to its dynamic.
                activity.dbHelper.addComment(commentId, commentType, content,
                        commentFriendId, commentTextType, commentMemberName, commentTime,
                        maxId, userId, minId, friendId);
            }
        }

    }
}
