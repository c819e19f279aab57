/*
 * Holds the views of one inflated feed row. getView stores it as the row's tag, so a recycled row
 * reuses these references instead of searching its layout again. ExpandClickListener reads
 * contentText and expandLabel from it.
 */
package com.torvano.benben.image;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.view.ExpandableTextView;
import com.torvano.benben.view.commentListView;

class ViewHolder {

    ImageView avatar;//头像
    public TextView nickName;//名字
    ImageView likeIcon;//点赞图标
    TextView likeCount;//点赞数量
    public TextView expandLabel;
    TextView timeText;//发表的时间
    LinearLayout commentLayout, likeLayout, deleteLayout;//评论、点赞和删除
    ExpandableTextView contentText;//内容
    NoScrollGridView imageGrid;//九宫图
    commentListView commentList;//评论
    TextView complainText;//投诉
}
