/*
 * Callbacks for log output, flush, blink and stop, implemented in BaseMaker by its inner
 * MakeLogFlow.
 */
package com.android.logmaker.interfaces

import com.android.logmaker.beans.LogEvent

interface ILogFlow {
    fun onLogout(event: LogEvent)
    fun onFlush()
    fun onBlink()
    fun onStop()
}
