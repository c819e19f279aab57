/*
 * Serializable holder for a member profile: id, name, birthday, avatar, area, sex, constellation,
 * nickname and signature, all as strings. The fields use camelCase, but every getter and setter
 * uses a snake_case name such as getMember_id, so code binding by accessor name sees member_id
 * style properties, while field-based mapping sees memberId style names.
 */
package com.torvano.benben.domain;

import java.io.Serializable;

public class UserProfileBean implements Serializable {

    /**
     * No field carries a serialized-name annotation, so any field-based JSON mapping sees these
     * camelCase names.
     */
    private String memberId;
    private String memberName;
    private String memberBirthday;
    private String memberAvatar;
    private String memberAreainfo;
    private String memberSex;
    private String memberConstellation;
    private String memberNickname;
    private String memberSignature;

    /**
     * Getter name follows member_id, not the field name; renaming either side breaks callers that
     * bind by the other.
     */
    public String getMember_id() {
        return memberId;
    }

    public void setMember_id(String memberId) {
        this.memberId = memberId;
    }

    public String getMember_name() {
        return memberName;
    }

    public void setMember_name(String memberName) {
        this.memberName = memberName;
    }

    public String getMember_birthday() {
        return memberBirthday;
    }

    /**
     * Birthday is stored as plain text; no date format is checked.
     */
    public void setMember_birthday(String memberBirthday) {
        this.memberBirthday = memberBirthday;
    }

    public String getMember_avatar() {
        return memberAvatar;
    }

    public void setMember_avatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public String getMember_areainfo() {
        return memberAreainfo;
    }

    public void setMember_areainfo(String memberAreainfo) {
        this.memberAreainfo = memberAreainfo;
    }

    public String getMember_sex() {
        return memberSex;
    }

    public void setMember_sex(String memberSex) {
        this.memberSex = memberSex;
    }

    public String getMember_constellation() {
        return memberConstellation;
    }

    public void setMember_constellation(String memberConstellation) {
        this.memberConstellation = memberConstellation;
    }

    public String getMember_nickname() {
        return memberNickname;
    }

    public void setMember_nickname(String memberNickname) {
        this.memberNickname = memberNickname;
    }

    public String getMember_signature() {
        return memberSignature;
    }

    public void setMember_signature(String memberSignature) {
        this.memberSignature = memberSignature;
    }
}
