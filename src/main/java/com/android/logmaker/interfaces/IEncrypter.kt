/*
 * Contract turning one String into another through encryption.
 */
package com.android.logmaker.interfaces

interface IEncrypter {
    fun encrypt(text: String): String
}
