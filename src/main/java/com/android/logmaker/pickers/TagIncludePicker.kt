/*
 * Picks events whose tag is in a set of tags, copied from the constructor argument into a
 * ConcurrentSkipListSet, which allows adds and removes while other threads query it. Empty tags
 * are ignored on add, on remove and on lookup, and add and remove return the picker for chaining.
 */
package com.android.logmaker.pickers

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.interfaces.IPicker
import com.android.logmaker.utils.StringUtils
import java.util.concurrent.ConcurrentSkipListSet

class TagIncludePicker(pickSet: MutableSet<String>?) :IPicker  {

    private var mIncludeSet = if(pickSet != null) ConcurrentSkipListSet<String>(pickSet) else ConcurrentSkipListSet()

    fun addPickTag(tag: String):TagIncludePicker {
        if(!StringUtils.isEmpty(tag))
            mIncludeSet!!.add(tag)
        return this
    }

    fun removePickTag(tag: String):TagIncludePicker {
        if(!StringUtils.isEmpty(tag)) {
           if(mIncludeSet!!.contains(tag))
               mIncludeSet.remove(tag)
        }
        return this
    }

    override fun needPick(event: LogEvent): Boolean {
        // An event with an empty tag is never picked, even if the set somehow held an empty entry.
        if(!StringUtils.isEmpty(event.tag)) {
            if(mIncludeSet!!.contains(event.tag))
                return true
        }
        return false
    }
}
