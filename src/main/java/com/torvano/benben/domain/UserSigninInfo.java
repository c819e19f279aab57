package com.torvano.benben.domain;

/**
 * 签到
 */
public class UserSigninInfo {
}
