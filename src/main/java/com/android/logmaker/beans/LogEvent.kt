/*
 * Holds one log record: the message, tag, level, sensitivity flag and type, plus the caller's
 * process and thread details and a timestamp. The constructor sets the time itself from the wall
 * clock rather than taking it as an argument. Both cachers read text, not msg, when they build a
 * batch.
 */
package com.android.logmaker.beans

import com.android.logmaker.constants.LogLevel
import com.android.logmaker.constants.LogSensitiveFlag
import com.android.logmaker.constants.LogType

class LogEvent {

    /**
     * 日志内容
     */
    var msg: String = ""

    /**
     * 日志 tag
     */
    var tag: String = ""

    /**
     * 日志界别， 详见 @[LogLevel]
     */
    var level: Int = LogLevel.INFO

    /**
     * 敏感标记
     */
    var sensitiveFlag: Int = LogSensitiveFlag.FLAG_AUTO

    /**
     * 日志类型, 详见 @[LogType]
     */
    var type: Int = LogType.TYPE_NORMAL

    /**
     * 日志输出时的时间戳
     */
    var time: Long = 0

    /**
     * 输出日志的进程ID
     */
    var processId: Long = 0

    /**
     * 输出日志的线程ID
     */
    var threadId: Long = 0

    /**
     * 输出日志的进程和线程名字
     */
    var processName: String = ""

    /**
     * 日志拼接之后的文案
     */
    var text: String = ""

    constructor(
        tag: String,
        level: Int,
        msg: String,
        processId: Long,
        threadId: Long,
        processName: String,
        sensitiveFlag: Int = LogSensitiveFlag.FLAG_AUTO
    ) {
        this.msg = msg
        this.tag = tag
        this.level = level
        this.time = System.currentTimeMillis()
        this.processId = processId
        this.threadId = threadId
        this.processName = processName
        // text starts out equal to msg, so a cacher outputs the raw message unless something later
        // reassigns text.
        this.text = msg
        this.sensitiveFlag = sensitiveFlag
    }

    fun getLevelDes(): String {
        return LogLevel.getLevelDes(level)
    }
}
