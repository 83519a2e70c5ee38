/*
 * Holds the string key for the notification receive setting.
 */
package com.dorbebex.global.personalCenter.constants;

public final class SettingsConstants {

    public static final String NOTIFICATION_RECEIVE_SWITCH = "notification_receive_switch";
}
