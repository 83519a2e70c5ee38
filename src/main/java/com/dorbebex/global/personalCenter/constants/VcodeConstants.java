/*
 * String result codes for login, captcha and verification-code errors, and for priority-code
 * states such as expired, locked, used or not started.
 */
package com.dorbebex.global.personalCenter.constants;

public interface VcodeConstants {

    String NOT_LOGIN = "200916";
    String CAPTCHA_ERROR = "50035";
    String VCODE_USE_MAX_ERROR = "50050";

    String PRIORITY_RESULTCODE_STATUS = "0";
    String PRIORITY_RESULTCODE_NULL = "8503";
    /** 已过期 状态码*/
    String PRIORITY_STATUS_OVERDUE = "8504";
    /** 锁定 状态码*/
    String PRIORITY_STATUS_FREEZE = "8505";
    /** 已使用状态码*/
    String PRIORITY_STATUS_USED = "8506";
    /** 未开始状态码*/
    String PRIORIY_STATUS_NOT_START = "8508";
}
