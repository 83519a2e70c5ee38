/*
 * Appends log text to a timestamp-named file in a fixed directory and rotates it once it grows
 * past a size limit. write checks the storage permission, optionally encrypts the text, and gets
 * the current file lazily through getLogFile. It then appends the text and calls checkFileIsFull.
 * blink zips every non-zip file in the log directory, asks LogMaker to check clearing, and drops
 * mLogFile, so the next write opens a newly named file. Subclasses change only the file name,
 * through getLogFileName.
 */
package com.android.logmaker.writers

import android.content.Context
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.android.logmaker.LogMaker
import com.android.logmaker.constants.Constants
import com.android.logmaker.interfaces.IEncrypter
import com.android.logmaker.interfaces.IWriter
import com.android.logmaker.utils.FileUtils
import com.android.logmaker.utils.StringUtils
import com.android.logmaker.utils.ZipUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 日志写出到文件
 */
open class FileWriter(
    context: Context,
    private val mEncrypter: IEncrypter?,
    private val mFileDir: String,
    private val mFileSize: Long
) : IWriter {
    private val TAG = javaClass.name

    private val mContext: Context = context.applicationContext

    /**
     * One formatter per thread, because SimpleDateFormat keeps mutable state and is not safe to
     * share across threads.
     */
    private val mThreadLocalDateFormat: ThreadLocal<SimpleDateFormat> = ThreadLocal()

    /**
     * The format gives an underscore-separated timestamp from year to seconds, so two files
     * created in the same second get the same name.
     */
    protected val mDataFormat: SimpleDateFormat
        get() {
            if (mThreadLocalDateFormat.get() == null) {
                mThreadLocalDateFormat.set(SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH))
            }
            return mThreadLocalDateFormat.get()!!
        }

    /**
     * 日志文件
     */
    private var mLogFile: File? = null

    /**
     * 子类重写可修改文件命名格式
     * @return String
     */
    protected open fun getLogFileName(): String {
        return "${mDataFormat.format(System.currentTimeMillis())}.log"
    }

    /**
     * Returns null when mFileDir is empty, so write then drops the text silently; mkdir creates
     * only the last directory level. The File stays cached until blink clears it.
     */
    private fun getLogFile(): File? {
        if (mLogFile == null) {
            if (!TextUtils.isEmpty(mFileDir)) {
                val saveDirTemp = File(mFileDir)
                if (!saveDirTemp.exists()) {
                    saveDirTemp.mkdir()
                }
                val logFile = File(mFileDir + File.separatorChar + getLogFileName())
                mLogFile = logFile
                FileUtils.changeFilePermission(logFile)
            }
        }
        return mLogFile
    }

    /**
     * 将日志写入文件
     * @param text String 日志内容
     */
    override fun write(text: String) {
        // 0 is PackageManager.PERMISSION_GRANTED; without the permission nothing is written.
        if (!hasWritePermission()) {
            return
        }
        var content2write = text
        // Encrypted text is followed by Constants.STRING_SPIT_LOG to separate entries; without an
        // encrypter the text is written unchanged.
        mEncrypter?.let {
            content2write = "${mEncrypter.encrypt(text)}${Constants.STRING_SPIT_LOG}"
        }
        val file = getLogFile() ?: return
        var fos: FileOutputStream? = null
        try {
            // Opens in append mode, and toByteArray encodes as UTF-8 by default.
            fos = FileOutputStream(file, true)
            fos.write(content2write.toByteArray())
            fos.flush()
        } catch (e: FileNotFoundException) {
            LogMaker.e("FileWriter", "FileNotFoundException")
        } catch (e: IOException) {
            LogMaker.e("FileWriter", "IOException")
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                LogMaker.e("FileWriter", "IOException")
            }
        }
        // Size is checked after each append, so a file can exceed mFileSize by up to the last
        // entry written.
        checkFileIsFull()
    }

    /**
     * 闪烁，压缩当前目录下的日志文件，并重新设置mLogFile
     */
    override fun blink() {
        // Zips before clearing mLogFile, because zipDirLogFile uses the current file to locate the
        // directory.
        zipDirLogFile(mLogFile)
        LogMaker.getInstance().checkClear()
        mLogFile = null
    }

    /**
     * 压缩当前文件夹日志文件
     * @param file File
     */
    private fun zipDirLogFile(file: File?) {
        if (file == null) {
            return
        }
        var origPath = ""
        try {
            origPath = file.canonicalPath
        } catch (e: Exception) {
            LogMaker.e(TAG, "canonicalPath fail")
        }
        if (StringUtils.isEmpty(origPath)) {
            return
        }
        // Cuts the path at the last separator to get the directory that holds the log file.
        val fileAbsPath = origPath.substring(0, origPath.lastIndexOf(File.separatorChar))
        val childFiles = File(fileAbsPath).listFiles() ?: return
        for (childFile in childFiles) {
            if (childFile.isFile) {
                try {
                    val origChildPath = childFile.canonicalPath
                    val lastPointIndex = origChildPath.lastIndexOf(".")
                    // Any file whose extension part lacks ".zip" is zipped, e.g. "/d/a.log" into
                    // "/d/a.zip", and ZipUtil.zip then deletes the original.
                    if (!origChildPath.substring(lastPointIndex).contains(".zip")) {
                        val dstChildPath = "${origChildPath.substring(0, lastPointIndex)}.zip"
                        ZipUtil.zip(origChildPath, dstChildPath, true)
                    }
                } catch (e: IOException) {
                    LogMaker.e(TAG, "zipDirLogFile fail")
                }
            }
        }
    }

    private fun checkFileIsFull() {
        mLogFile!!.let {
            // Rotates only when the length is strictly greater than mFileSize.
            if (it.exists() && it.length() > mFileSize) {
                blink()
            }
        }
    }

    private fun hasWritePermission(): Boolean {
        return ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
    }
}
