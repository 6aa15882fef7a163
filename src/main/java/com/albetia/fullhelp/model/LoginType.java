/*
 * Lists three login choices; valueOf needs each constant's exact spelling, case included.
 */
package com.albetia.fullhelp.model;

/**
 * 第三方登录的方式
 */
public enum LoginType {
    QQ, Wechat, Sina
}
