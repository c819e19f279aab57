/*
 * Adds two fields to UserProfileBean. The bgwall accessors use the underscore name
 * getMember_bgwall and setMember_bgwall, while the field is memberBgwall.
 */
package com.torvano.benben.domain;

/**
 * 好友资料: 用户资料加背景墙和备注
 */
public class FriendsProfileBean extends UserProfileBean {

    private String memberBgwall;
    private String remarks;

    public String getMember_bgwall() {
        return memberBgwall;
    }

    public void setMember_bgwall(String memberBgwall) {
        this.memberBgwall = memberBgwall;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
