/*
 * Contract for caching LogEvent objects, bound to an IMaker of the same type T.
 */
package com.android.logmaker.interfaces

import com.android.logmaker.beans.LogEvent

interface ICacher<T> {
    fun setMaker(maker: IMaker<T>)
    fun onCache(event: LogEvent)
    fun onCacheFull(events: T)
    fun onFlush()
}
