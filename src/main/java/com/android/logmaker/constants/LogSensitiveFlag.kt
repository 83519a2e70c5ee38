/*
 * Integer codes for a log's sensitive-data masking state.
 */
package com.android.logmaker.constants

object LogSensitiveFlag {
    const val FLAG_NONE = 0 //不脱敏
    const val FLAG_AUTO = 1 //自动脱敏
    const val FLAG_DONE = 2 //已脱敏
}
