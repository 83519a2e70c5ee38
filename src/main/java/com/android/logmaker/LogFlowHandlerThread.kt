/*
 * Moves ILogFlow calls off the caller's thread by packing each one into a Message. The Message is
 * replayed on this HandlerThread's looper against the wrapped mLogFlow, which therefore sees calls
 * one at a time in send order. start must run first: until then, and after quitSafely, mHandler is
 * null and calls are silently dropped.
 */
package com.android.logmaker

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.android.logmaker.beans.LogEvent
import com.android.logmaker.interfaces.ILogFlow

class LogFlowHandlerThread constructor(name: String, private val mLogFlow: ILogFlow) : HandlerThread(name), ILogFlow {
    private var mHandler: Handler? = null
    private var TYPE_LOGOUT = 0
    private val TYPE_FLUSH = 1
    private val TYPE_BLINK = 2
    private val TYPE_STOP = 3

    override fun start() {
        super.start()

        // Created after super.start so the thread's looper exists when the handler binds to it.
        mHandler = Handler(looper, Handler.Callback { msg ->
            when (msg.what) {
                TYPE_LOGOUT -> {
                    val event = msg.obj as LogEvent
                    mLogFlow.onLogout(event)
                }
                TYPE_FLUSH -> mLogFlow.onFlush()
                TYPE_BLINK -> mLogFlow.onBlink()
                TYPE_STOP -> mLogFlow.onStop()
            }
            return@Callback false
        })
    }

    override fun quitSafely(): Boolean {
        mHandler = null
        return super.quitSafely()
    }

    override fun onLogout(event: LogEvent) {
        val msg = Message.obtain()
        msg.what = TYPE_LOGOUT
        msg.obj = event

        mHandler?.sendMessage(msg)
    }

    override fun onFlush() {
        mHandler?.sendEmptyMessage(TYPE_FLUSH)
    }

    override fun onBlink() {
        mHandler?.sendEmptyMessage(TYPE_BLINK)
    }

    override fun onStop() {
        mHandler?.sendEmptyMessage(TYPE_STOP)
    }

}
