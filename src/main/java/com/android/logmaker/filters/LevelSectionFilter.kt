/*
 * Range filter that gives the min and max levels to one LevelSectionPicker, whose needPick result
 * decides each event.
 */
package com.android.logmaker.filters

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.interfaces.IFilter
import com.android.logmaker.pickers.LevelSectionPicker

class LevelSectionFilter(minLevel: Int, maxLevel: Int) : IFilter{

    private val mLogLevelSectionPicker = LevelSectionPicker(minLevel, maxLevel)

    override fun needFilter(event: LogEvent): Boolean {
        return mLogLevelSectionPicker.needPick(event)
    }
}
