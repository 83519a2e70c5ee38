/*
 * Contract producing the formatted String for a LogEvent.
 */
package com.android.logmaker.interfaces

import com.android.logmaker.beans.LogEvent

interface IFormatter {
    fun onFormat(event: LogEvent): String
}
