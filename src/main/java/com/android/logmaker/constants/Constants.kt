/*
 * Shared separators, cache sizes and file limits for the log library; sizes are in bytes and the
 * remain time in milliseconds.
 */
package com.android.logmaker.constants

object Constants {
    val STRING_EQUAL = "="
    val STRING_SPACE = " "
    val STRING_TAB = "\t"
    val STRING_SPIT_LOG = "\r\n" //在windows中的换行符
    val STRING_LINE = "-"
    val STRING_SLANT = "/"
    val STRING_COLON = ":"
    val STRING_UNKNOW = "?"

    val DEFAULT_CACHE_COUNT = 200
    val DEFAULT_CACHE_BUFFER_LEN = 200 * 1024 //200k
    /**
     * One tenth of the 204800-byte buffer, which is 20480 bytes.
     */
    val DEFAULT_CACHE_BUFFER_CAPACITY_EXPAND = DEFAULT_CACHE_BUFFER_LEN / 10

    val DEFAULT_FILE_SIZE = 20L * 1024 * 1024 //20M
    /**
     * Seven days in milliseconds, which is 604800000.
     */
    val DEFAULT_FILE_REMAIN_TIME = 7 * 24 * 60 * 60 * 1000L
    val DEFAULT_MAX_SPACE = 50L * 1024 * 1024 //50M
    val DEFAULT_REMAIN_SPACE = Constants.DEFAULT_FILE_SIZE


    val KEY_LOG_FILE = "key_log_file"
}
