/*
 * Picks events whose level is at or above a threshold that is fixed at construction, defaulting to
 * LogLevel.VERBOSE; the threshold is not range-checked.
 */
package com.android.logmaker.pickers

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.constants.LogLevel
import com.android.logmaker.interfaces.IPicker

class LevelPicker : IPicker {

    private val mLogLevel: Int
    constructor() : super() {
        mLogLevel = LogLevel.VERBOSE
    }

    constructor(level:Int) : super() {
        mLogLevel = level
    }

    override fun needPick(event: LogEvent): Boolean {
        if(event.level >= mLogLevel)
            return true
        return false
    }
}
