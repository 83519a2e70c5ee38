/*
 * Callback contract that receives a concurrent queue of LogEvent objects when a cache is full.
 */
package com.android.logmaker.interfaces

import com.android.logmaker.beans.LogEvent

import java.util.concurrent.ConcurrentLinkedQueue

interface ICacheFullCallback {
    fun onCacheFull(event: ConcurrentLinkedQueue<LogEvent>)
}
