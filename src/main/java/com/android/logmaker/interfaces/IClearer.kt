/*
 * Contract for clearing logs, given the directory path to act on.
 */
package com.android.logmaker.interfaces

interface IClearer {
    fun onClear(dirPath: String)
}
