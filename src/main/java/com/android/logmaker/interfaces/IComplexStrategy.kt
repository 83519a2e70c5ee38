/*
 * Contract combining filtering, picking and modifying a LogEvent, the last returning a String.
 */
package com.android.logmaker.interfaces

import com.android.logmaker.beans.LogEvent

interface IComplexStrategy {
    fun isFilter(event: LogEvent): Boolean
    fun isPick(event: LogEvent): Boolean
    fun onModify(event: LogEvent): String
}
