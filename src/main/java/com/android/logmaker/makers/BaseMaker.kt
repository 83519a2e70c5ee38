/*
 * Runs each logged event through an optional formatter and cacher on a LogFlowHandlerThread that
 * onLog creates on demand. The public onLog, onFlush, onBlink and onStop only pass the request to
 * mThread. MakeLogFlow, which is given to that thread, routes the calls into the private logout,
 * flush, blink and stop steps. The cacher is bound to this maker at construction. Subclasses
 * decide how a value of type T becomes the text passed to the writer.
 */
package com.android.logmaker.makers

import com.android.logmaker.LogFlowHandlerThread
import com.android.logmaker.beans.LogEvent
import com.android.logmaker.interfaces.ICacher
import com.android.logmaker.interfaces.IFormatter
import com.android.logmaker.interfaces.ILogFlow
import com.android.logmaker.interfaces.IMaker
import com.android.logmaker.interfaces.IWriter

abstract class BaseMaker<T>(
    private val mFormatter: IFormatter?,
    private val mCacher: ICacher<T>?,
    private val mWriter: IWriter?
) : IMaker<T> {

    /**
     * Passed to each new thread so that its callbacks reach this maker's private steps.
     */
    private val mLogFlow = MakeLogFlow()
    private var mThread: LogFlowHandlerThread? = null
    /**
     * Written only inside the synchronized start and stop methods, and tells startLogThread
     * whether a thread already exists.
     */
    @Volatile
    private var isStarted = false

    init {
        // Binds the cacher to this maker before any event can be cached.
        mCacher?.setMaker(this)
    }

    protected abstract fun makeEventToString(event: T): String

    override fun onFormat(event: LogEvent) {
        mFormatter?.let {
            event.text = it.onFormat(event)
        }
    }

    override fun onWrite(event: T) {
        // When mWriter is null, the safe call skips the argument, so makeEventToString is not
        // called at all.
        mWriter?.write(makeEventToString(event))
    }

    override fun onLog(event: LogEvent): Boolean {
        // The check runs on every call, so the first call, or the first call after a stop, creates
        // a new thread.
        startLogThread()
        logoutToMessage(event)
        return false
    }

    private fun logout(event: LogEvent) {
        onFormat(event)
        mCacher?.onCache(event)
    }

    private fun logoutToMessage(event: LogEvent) {
        mThread?.onLogout(event)
    }

    override fun onFlush() {
        // onFlush, onBlink and onStop do nothing until onLog has started a thread, because mThread
        // is null before that.
        mThread?.onFlush()
    }

    private fun flush() {
        mCacher?.onFlush()
    }

    override fun onBlink() {
        mThread?.onBlink()
    }

    private fun blink() {
        mWriter?.blink()
    }

    override fun onStop() {
        mThread?.onStop()
    }

    private fun stop() {
        stopLogThread()
    }

    @Synchronized
    private fun stopLogThread() {
        // Clearing isStarted and mThread lets the next onLog start a fresh thread.
        isStarted = false
        mThread?.quitSafely()
        mThread = null
    }

    @Synchronized
    private fun startLogThread() {
        if (!isStarted) {
            mThread = LogFlowHandlerThread(javaClass.name, mLogFlow)
            mThread?.start()
            isStarted = true
        }
    }

    private inner class MakeLogFlow : ILogFlow {
        override fun onLogout(event: LogEvent) {
            logout(event)
        }

        override fun onFlush() {
            flush()
        }

        override fun onBlink() {
            blink()
        }

        override fun onStop() {
            // Cached events are flushed before the thread is torn down, so they are handed on
            // rather than left in the cacher.
            flush()
            stop()
        }
    }
}
