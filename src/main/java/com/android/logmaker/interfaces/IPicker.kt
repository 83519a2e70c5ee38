package com.android.logmaker.interfaces

import com.android.logmaker.beans.LogEvent

/**
 * Contract deciding, for each LogEvent, whether that event should be picked.
 */
interface IPicker {
    fun needPick(event: LogEvent): Boolean
}
