/*
 * Log type codes, where normal is 0 and report is 1.
 */
package com.android.logmaker.constants

object LogType {
    val TYPE_NORMAL = 0
    val TYPE_REPORT = TYPE_NORMAL + 1
}
