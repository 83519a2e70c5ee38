/*
 * Base for cachers: a subclass batches events and calls onCacheFull, which passes the batch to the
 * maker.
 */
package com.android.logmaker.cachers

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.interfaces.ICacher
import com.android.logmaker.interfaces.IMaker

abstract class BaseCacher<T> : ICacher<T> {

    private var mMaker: IMaker<T>? = null

    override fun setMaker(maker: IMaker<T>) {
        this.mMaker = maker
    }

    abstract override fun onCache(event: LogEvent)

    abstract override fun onFlush()

    override fun onCacheFull(event: T) {
        // If setMaker was never called, the batch is silently dropped.
        mMaker?.onWrite(event)
    }
}
