/*
 * File maker that passes only report-type events to the base pipeline and returns true only for
 * those.
 */
package com.android.logmaker.makers

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.constants.LogType
import com.android.logmaker.interfaces.ICacher
import com.android.logmaker.interfaces.IFormatter
import com.android.logmaker.writers.FileWriter

/**
 * only the [LogEvent] type of REPORT being prepared for writing
 */
class ReportFileMaker(
    formatter: IFormatter,
    cacher: ICacher<String>,
    fileWriter: FileWriter
) : FileMaker(formatter, cacher, fileWriter) {

    override fun onLog(event: LogEvent): Boolean {
        if (event.type == LogType.TYPE_REPORT) {
            super.onLog(event)
            // Any other event returns false without starting the log thread.
            return true
        }
        return false
    }
}
