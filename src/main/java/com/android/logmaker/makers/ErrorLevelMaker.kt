/*
 * File maker that accepts only ERROR-level events. Each written string goes to the file writer
 * and, when present, also to a second IWriter.
 */
package com.android.logmaker.makers

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.constants.LogLevel
import com.android.logmaker.interfaces.ICacher
import com.android.logmaker.interfaces.IFormatter
import com.android.logmaker.interfaces.IWriter
import com.android.logmaker.writers.FileWriter

/**
 * only the [LogEvent] level of ERROR being prepared for writing
 */
class ErrorLevelMaker(
    formatter: IFormatter,
    cacher: ICacher<String>,
    writer: FileWriter,
    private val mNetworkWriter: IWriter?
) : FileMaker(formatter, cacher, writer) {

    override fun onLog(event: LogEvent): Boolean {
        // Events of any other level are dropped, and false is returned in both cases.
        if (event.level == LogLevel.ERROR) {
            super.onLog(event)
        }
        return false
    }

    override fun onWrite(event: String) {
        // The base writes to the FileWriter through makeEventToString, which returns the string
        // unchanged.
        super.onWrite(event)

        mNetworkWriter?.write(event)
    }
}
