/*
 * Contract for a maker that accepts LogEvent objects, formats them, writes values of type T, and
 * supports flush, blink and stop.
 */
package com.android.logmaker.interfaces

import com.android.logmaker.beans.LogEvent

interface IMaker<T> {
    fun onLog(event: LogEvent): Boolean
    fun onFormat(event: LogEvent)
    fun onWrite(event: T)
    fun onFlush()
    fun onBlink()
    fun onStop()
}
