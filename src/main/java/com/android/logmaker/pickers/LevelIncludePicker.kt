/*
 * Picks an event only when its level is one of an explicit list of levels. Levels are kept only if
 * they lie strictly between LogLevel.MIN and LogLevel.MAX, both when passed to the constructor and
 * through setIncludeLevel, which replaces the whole list and returns the picker for chaining.
 */
package com.android.logmaker.pickers

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.constants.LogLevel
import com.android.logmaker.interfaces.IPicker

class LevelIncludePicker:IPicker {

    constructor() : super() {
    }

    constructor(levels: List<Int>?) : super() {
        levels?.let {
            for(level in levels) {
                if(level > LogLevel.MIN && level < LogLevel.MAX) {
                    mLogLevels.add(level)
                }
            }
        }
    }

    private var mLogLevels = ArrayList<Int>()

    fun setIncludeLevel(levels: List<Int>?): LevelIncludePicker {
        // Clearing first makes each call a replacement rather than an addition, so a null or empty
        // list leaves the picker picking nothing.
        mLogLevels.clear()
        levels?.let {
            for(level in levels) {
                if(level > LogLevel.MIN && level < LogLevel.MAX) {
                    mLogLevels.add(level)
                }
            }
        }
        return this
    }


    override fun needPick(event: LogEvent): Boolean {
        // With no levels configured, or all of them filtered out as out of range, every event is
        // rejected.
        if(!mLogLevels.isEmpty()) {
            for(level in mLogLevels)
                 if(level == event.level)
                     return true
        }
        return false
    }
}
