/*
 * Picks events whose tag exactly equals the configured tag; if either the event tag or the
 * configured tag is empty, nothing is picked.
 */
package com.android.logmaker.pickers

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.interfaces.IPicker
import com.android.logmaker.utils.StringUtils

class TagPicker(private val mTag:String) : IPicker {

    override fun needPick(event: LogEvent): Boolean {
        if(!StringUtils.isEmpty(event.tag) && !StringUtils.isEmpty(mTag)) {
            return mTag == event.tag
        }
        return false
    }
}
