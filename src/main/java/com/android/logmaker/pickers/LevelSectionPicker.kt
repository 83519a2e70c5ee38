/*
 * Picks events whose level falls in an inclusive range whose ends are clamped at construction to
 * lie strictly inside LogLevel.MIN and LogLevel.MAX.
 */
package com.android.logmaker.pickers

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.constants.LogLevel
import com.android.logmaker.interfaces.IPicker

class LevelSectionPicker(minLevel: Int, maxLevel: Int) : IPicker {

    private val mMinLogLevel: Int
    private val mMaxLogLevel: Int

    init {
        mMinLogLevel = if (minLevel > LogLevel.MIN) minLevel else LogLevel.MIN + 1
        mMaxLogLevel = if (maxLevel < LogLevel.MAX) maxLevel else LogLevel.MAX - 1
    }

    override fun needPick(event: LogEvent): Boolean {
        // IntRange includes both ends; if minLevel ends up above maxLevel the range is empty and
        // nothing is picked.
        if (IntRange(mMinLogLevel, mMaxLogLevel).contains(element = event.level))
            return true
        return false
    }

}
