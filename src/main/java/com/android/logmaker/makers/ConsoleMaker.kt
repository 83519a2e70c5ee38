/*
 * Prints each event straight to Android Log at the priority matching its level. It uses no
 * formatter, cacher, writer or background thread.
 */
package com.android.logmaker.makers

import android.util.Log

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.constants.LogLevel

class ConsoleMaker : BaseMaker<LogEvent>(null, null, null) {

    override fun makeEventToString(event: LogEvent): String {
        return ""
    }

    /**
     * Overrides the base onLog, so no thread is ever started. The write happens synchronously and
     * the result is always false.
     */
    override fun onLog(event: LogEvent): Boolean {
        onWrite(event)
        return false
    }

    override fun onFormat(event: LogEvent) {
        // do nothing, because it's not necessary.
    }

    override fun onWrite(event: LogEvent) {
        val level = event.level
        // A level that matches none of the five branches is not logged.
        when (level) {
            LogLevel.VERBOSE -> {
                Log.v(event.tag, event.msg)
            }

            LogLevel.DEBUG -> {
                Log.d(event.tag, event.msg)
            }

            LogLevel.INFO -> {
                Log.i(event.tag, event.msg)
            }

            LogLevel.WARN -> {
                Log.w(event.tag, event.msg)
            }

            LogLevel.ERROR -> {
                Log.e(event.tag, event.msg)
            }
        }
    }

    /**
     * Empty, so stopping has no effect; no base thread exists to stop.
     */
    override fun onStop() {
    }
}
