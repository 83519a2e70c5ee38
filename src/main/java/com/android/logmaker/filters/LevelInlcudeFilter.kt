/*
 * Filter over a set of levels. It owns one LevelIncludePicker and passes each event's check to it,
 * so a level change made through the setter applies to later calls.
 */
package com.android.logmaker.filters

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.interfaces.IFilter
import com.android.logmaker.pickers.LevelIncludePicker

/**
 * 按指定的等级集合过滤日志
 */
class LevelInlcudeFilter : IFilter{

    private var mLogLevelIncludePicker : LevelIncludePicker

    constructor() {
        mLogLevelIncludePicker = LevelIncludePicker()
    }

    constructor(levels: List<Int>) {
        mLogLevelIncludePicker = LevelIncludePicker(levels)
    }

    /**
     * Hands the levels to the picker's setIncludeLevel and returns this filter so calls can be
     * chained.
     */
    fun setExceptLevel(levels: List<Int>): LevelInlcudeFilter {
        mLogLevelIncludePicker.setIncludeLevel(levels)
        return this
    }

    override fun needFilter(event: LogEvent): Boolean {
        return mLogLevelIncludePicker.needPick(event)
    }
}
