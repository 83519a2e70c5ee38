/*
 * Filter over a set of tags held by one TagIncludePicker. Tags added or removed later affect every
 * later needFilter call.
 */
package com.android.logmaker.filters

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.interfaces.IFilter
import com.android.logmaker.pickers.TagIncludePicker

/**
 * 标签
 */
class TagIncludeFilter(filterSet : Set<String>) : IFilter{
    /**
     * toMutableSet copies the set, so changing the picker's tags leaves the caller's set
     * unchanged.
     */
    private val mLogTagIncludeFilter = TagIncludePicker(filterSet.toMutableSet())

    fun addFilterTag(tag : String): TagIncludeFilter {
        mLogTagIncludeFilter.addPickTag(tag)
        return this
    }

    /**
     * Removes the tag through removePickTag and returns this filter for chaining.
     */
    fun remoteFilterTag(tag: String) : TagIncludeFilter {
        mLogTagIncludeFilter.removePickTag(tag)
        return this
    }

    override fun needFilter(event: LogEvent): Boolean {
        return mLogTagIncludeFilter.needPick(event)
    }
}
