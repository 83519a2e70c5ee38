/*
 * Formats an event for file output as the time, two spaces, the level letter, a slash, the tag, a
 * colon, a space and the message. The class is open so subclasses can reuse the per-thread date
 * formatter through the protected getTimeFormatter.
 */
package com.android.logmaker.formatters

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.constants.Constants
import com.android.logmaker.interfaces.IFormatter

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 格式: 时间  level/tag: msg
 */
open class FileFormatter : IFormatter{

    private val mTimeFormatterThreadLocal = ThreadLocal<SimpleDateFormat>()

    /**
     * Returns this thread's SimpleDateFormat and creates it on first use. The nullable return type
     * makes callers use a safe call.
     */
    protected fun getTimeFormatter(): SimpleDateFormat? {
        return if (mTimeFormatterThreadLocal.get() != null) {
            mTimeFormatterThreadLocal.get()
        } else {
            mTimeFormatterThreadLocal.set(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH))
            mTimeFormatterThreadLocal.get()
        }
    }

    override fun onFormat(event: LogEvent): String {
        // For level ERROR, tag Db and msg fail, the result is "<time>  E/Db: fail".
        return getTimeFormatter()?.format(event.time) +
                Constants.STRING_SPACE + Constants.STRING_SPACE +
                event.getLevelDes() +
                Constants.STRING_SLANT + event.tag +
                Constants.STRING_COLON + Constants.STRING_SPACE + event.msg
    }
}
