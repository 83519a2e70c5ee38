/*
 * Contract that modifies a LogEvent in place and returns nothing.
 */
package com.android.logmaker.interfaces

import com.android.logmaker.beans.LogEvent

interface IModifier {
    fun onModify(event: LogEvent)
}
