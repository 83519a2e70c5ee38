/*
 * Maker whose cached values are strings, written to a FileWriter unchanged because
 * makeEventToString returns its input.
 */
package com.android.logmaker.makers

import com.android.logmaker.interfaces.ICacher
import com.android.logmaker.interfaces.IFormatter
import com.android.logmaker.writers.FileWriter

open class FileMaker(
    formatter: IFormatter,
    cacher: ICacher<String>,
    fileWriter: FileWriter
) : BaseMaker<String>(
    formatter,
    cacher,
    fileWriter
) {

    override fun makeEventToString(event: String): String {
        return event
    }
}
