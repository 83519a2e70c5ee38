package com.android.logmaker.interfaces

/**
 * Receives each log line that InterceptMaker forwards, by level.
 */
interface ILogger {
    fun v(tag: String, msg: String)
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
    fun e(tag: String, msg: String)
}
