/*
 * Writes error logs like FileWriter, but names each file with the timestamp followed by
 * "_error.log".
 */
package com.android.logmaker.writers

import android.content.Context

import com.android.logmaker.interfaces.IEncrypter

/**
 * 错误日志写出到文件
 */
class ErrorFileWriter(context: Context, encrypter:IEncrypter?, fileDir: String, fileSize: Long): FileWriter(context, encrypter, fileDir, fileSize) {

    override fun getLogFileName(): String {
        return "${mDataFormat.format(System.currentTimeMillis())}_error.log"
    }
}
