/*
 * Keeps events in a list and, when the list reaches the maximum count or on flush, joins their
 * texts with the separator into one string for the maker.
 */
package com.android.logmaker.cachers

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.constants.Constants

class CountCacher : BaseCacher<String> {

    private var mCacheMaxCount = 0
    private val mCacheList: ArrayList<LogEvent>

    constructor() {
        mCacheMaxCount = Constants.DEFAULT_CACHE_COUNT
        mCacheList = ArrayList(mCacheMaxCount)
    }

    constructor(maxLine: Int) {
        // maxLine is used as given: with 0, each event is handed off on its own, and a negative
        // value makes the ArrayList constructor throw.
        mCacheMaxCount = maxLine
        mCacheList = ArrayList(mCacheMaxCount)
    }

    override fun onCache(event: LogEvent) {
        mCacheList.add(event)
        if (mCacheList.size >= mCacheMaxCount) {
            onCacheFull()
        }
    }

    override fun onFlush() {
        onCacheFull()
    }

    fun onCacheFull() {
        val builder = StringBuilder()
        for (logEvent in mCacheList) {
            val content = logEvent.text
            builder.append(content)
            builder.append(Constants.STRING_SPIT_LOG)
        }
        val data = builder.toString()
        onCacheFull(data)
        // The list is cleared after the hand-off, so a flush with no events still passes an empty
        // string.
        mCacheList.clear()
    }
}
