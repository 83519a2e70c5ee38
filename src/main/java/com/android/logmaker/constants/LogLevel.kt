/*
 * Integer log levels from VERBOSE 0 to ERROR 4, with their one-letter descriptions.
 */
package com.android.logmaker.constants

/**
 * 0-based,搭配数组下标取等级描述
 */
object LogLevel {
    val VERBOSE = 0
    val MIN = -1
    val DEBUG = VERBOSE + 1
    val INFO = DEBUG + 1
    val WARN = INFO + 1
    val ERROR = WARN + 1
    val MAX = ERROR + 1

    private val sLevelDes = arrayOf("V", "D", "I", "W", "E")

    fun getLevelDes(level : Int): String {
        // Only 0..4 index the array, so WARN 3 gives "W"; MIN, MAX and all others give an empty
        // string.
        return if (level > MIN && level < MAX) sLevelDes[level - VERBOSE] else ""
    }
}
