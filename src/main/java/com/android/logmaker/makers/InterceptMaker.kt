/*
 * Forwards each event synchronously to an ILogger, choosing the call by level, with no formatting,
 * caching or thread. Its other IMaker methods do nothing.
 */
package com.android.logmaker.makers

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.constants.LogLevel
import com.android.logmaker.interfaces.ILogger
import com.android.logmaker.interfaces.IMaker

class InterceptMaker(
    private val mLogger: ILogger?
) : IMaker<String> {

    override fun onLog(event: LogEvent): Boolean {
        // Without a logger, the event is not taken and false is returned.
        if (mLogger == null) return false

        val level = event.level
        when (level) {
            LogLevel.VERBOSE -> {
                mLogger.v(event.tag, event.msg)
            }

            LogLevel.DEBUG -> {
                mLogger.d(event.tag, event.msg)
            }

            LogLevel.INFO -> {
                mLogger.i(event.tag, event.msg)
            }

            LogLevel.WARN -> {
                mLogger.w(event.tag, event.msg)
            }

            LogLevel.ERROR -> {
                mLogger.e(event.tag, event.msg)
            }
        }
        // Returns true whenever a logger exists, even if the level matches no branch.
        return true
    }

    override fun onFormat(event: LogEvent) {

    }

    override fun onWrite(event: String) {

    }

    override fun onFlush() {

    }

    override fun onBlink() {

    }

    override fun onStop() {

    }
}
