/*
 * Level filter that builds one LevelPicker from the given level and returns that picker's needPick
 * answer for each event.
 */
package com.android.logmaker.filters

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.interfaces.IFilter
import com.android.logmaker.pickers.LevelPicker

/**
 * 按等级过滤日志
 */
class LevelFilter(level: Int) : IFilter{

    private val mLogLevelPicker = LevelPicker(level)

    override fun needFilter(event: LogEvent): Boolean {
        return mLogLevelPicker.needPick(event)
    }
}
