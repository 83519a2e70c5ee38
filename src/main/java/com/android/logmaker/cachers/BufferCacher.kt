/*
 * Appends each event's text and a separator to one StringBuilder, and hands the whole string to
 * the maker once its length reaches the limit or on flush.
 */
package com.android.logmaker.cachers

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.constants.Constants

class BufferCacher : BaseCacher<String> {

    private val mCacheBufferMaxLen: Int
    private val mStringBuilder: StringBuilder

    constructor() {
        mCacheBufferMaxLen = Constants.DEFAULT_CACHE_BUFFER_LEN
        // The capacity adds headroom above the limit because the length is checked only after an
        // append, so the buffer can overshoot the limit.
        mStringBuilder = StringBuilder(
            mCacheBufferMaxLen + Constants.DEFAULT_CACHE_BUFFER_CAPACITY_EXPAND
        )
    }

    constructor(maxLen: Int) {
        // A zero or negative maxLen falls back to the default limit.
        mCacheBufferMaxLen = if (maxLen > 0) {
            maxLen
        } else {
            Constants.DEFAULT_CACHE_BUFFER_LEN
        }
        mStringBuilder = StringBuilder(mCacheBufferMaxLen + Constants.DEFAULT_CACHE_BUFFER_CAPACITY_EXPAND)
    }


    override fun onCache(event: LogEvent) {
        val content = event.text
        mStringBuilder.append(content).append(Constants.STRING_SPIT_LOG)
        if (mStringBuilder.length >= mCacheBufferMaxLen) {
            onCacheFull()
        }
    }

    override fun onFlush() {
        onCacheFull()
    }

    fun onCacheFull() {
        val data = mStringBuilder.toString()
        onCacheFull(data)

        // The buffer is cleared only after the hand-off, so flushing an empty buffer still passes
        // an empty string on.
        mStringBuilder.delete(0, mStringBuilder.length);
    }
}
