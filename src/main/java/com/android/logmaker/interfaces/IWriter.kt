package com.android.logmaker.interfaces

/**
 * Contract for a text sink that writes strings and can blink.
 */
interface IWriter {
    fun write(text: String)
    fun blink()
}
