/*
 * Turns an event into one console line holding the time, process id, thread id, process name,
 * level letter, tag and message. SimpleDateFormat is not thread-safe, so each thread gets its own
 * instance from a ThreadLocal.
 */
package com.android.logmaker.formatters

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.interfaces.IFormatter

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 格式: 时间 pid-tid/processName level/tag: msg
 */
class ConsoleFormatter : IFormatter{

    private val mTimeFormatterThreadLocal = ThreadLocal<SimpleDateFormat>()

    /**
     * Builds the formatter on a thread's first call and reuses it after that.
     */
    private fun getTimeFormatter(): SimpleDateFormat {
        return if (mTimeFormatterThreadLocal.get() != null) {
            mTimeFormatterThreadLocal.get()!!
        } else {
            mTimeFormatterThreadLocal.set(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH))
            mTimeFormatterThreadLocal.get()!!
        }
    }

    override fun onFormat(event: LogEvent): String {
        // For pid 12, tid 34, process app, level INFO, tag Net and msg ok, the result is "<time>
        // 12-34/app I/Net: ok".
        return getTimeFormatter().format(event.time) +
                           " " + event.processId +
                           "-" + event.threadId +
                           "/" + event.processName +
                           " " + event.getLevelDes() +
                           "/" + event.tag +
                           ":" + " " + event.msg
    }
}
