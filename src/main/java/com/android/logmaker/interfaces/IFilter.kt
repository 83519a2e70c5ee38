/*
 * Contract deciding, for each LogEvent, whether that event needs filtering.
 */
package com.android.logmaker.interfaces

import com.android.logmaker.beans.LogEvent

interface IFilter {
    fun needFilter(event: LogEvent): Boolean
}
