/*
 * Tag filter that builds one TagPicker from the tag and returns its needPick result for each
 * event.
 */
package com.android.logmaker.filters

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.interfaces.IFilter
import com.android.logmaker.pickers.TagPicker

/**
 * 标签
 */
class TagFilter(tag: String) : IFilter{
    private val mLogTagPicker = TagPicker(tag)

    override fun needFilter(event: LogEvent): Boolean {
        return mLogTagPicker.needPick(event)
    }

}
