/*
 * Builds a tab-separated report line from the time, the tag and each tab-separated piece of the
 * message. In a key=value piece, the value is starred by StringUtils.formatLogWithStar when
 * SensitiveUtil flags either the key or the value.
 */
package com.android.logmaker.formatters

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.constants.Constants
import com.android.logmaker.utils.SensitiveUtil
import com.android.logmaker.utils.StringUtils

/**
 * 格式: 时间[\t] + tag[\t] + msg[\t]
 */
class ReportFileFormatter : FileFormatter()  {
    override fun onFormat(event: LogEvent): String {
        // The time goes first, but the tag is added only after the message loop has finished.
        val builder = StringBuilder()
                .append(getTimeFormatter()?.format(event.time)).append(Constants.STRING_TAB)
        val msgBuilder = StringBuilder()
        for (msgContent in event.msg.split(Constants.STRING_TAB)) {
            val index = msgContent.indexOf(Constants.STRING_EQUAL)
            // A piece is split only when '=' is neither its first nor its last character, so "a="
            // and "=b" are copied unchanged. The key keeps its '='.
            if (index > 0 && index < msgContent.length - 1) {
                val key = msgContent.substring(0, index + 1)
                var value = msgContent.substring(index + 1)
                if (SensitiveUtil.isContainSensitiveInfo(key) || SensitiveUtil.isContainSensitiveInfo(value)) {
                    value = StringUtils.formatLogWithStar(value)
                }
                msgBuilder.append(key).append(value).append(Constants.STRING_TAB)
            } else {//不是 key=value 形式的内容，原样输出
                msgBuilder.append(msgContent).append(Constants.STRING_TAB)
            }
        }
        // Every piece, including the last, is followed by a tab, so the line always ends with a
        // tab.
        return builder.append(event.tag).append(Constants.STRING_TAB)
                .append(msgBuilder.toString()).toString()
    }
}
