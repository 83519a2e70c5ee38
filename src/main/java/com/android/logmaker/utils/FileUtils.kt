/*
 * Restricts a file to owner read/write permissions and measures the byte size of a file or
 * directory tree. Size is found by reading each regular file to its end and summing the bytes
 * read, recursing into directories. Two variants also record each counted file's size in a
 * caller-supplied map, and one of them counts only files whose name ends with a given suffix.
 * Errors while changing permissions or reading are logged through LogMaker and swallowed, while a
 * file that cannot be opened throws FileNotFoundException to the caller.
 */
package com.android.logmaker.utils

import android.os.Build
import com.android.logmaker.LogMaker
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.attribute.PosixFilePermission

object FileUtils {

    val TAG = "FileUtils"
    /**
     * Read chunk of 102,400 bytes used by every getFileSize variant; it bounds memory per read,
     * not the size that can be measured.
     */
    val BUFFER_SIZE = 1024 * 100

    /**
     * change file permission.
     */
    private fun changeFilePermission(filePath:String) {
            // java.nio.file and POSIX permissions are available only from API level 26; on older
            // releases this call does nothing.
            if (Build.VERSION.SDK_INT >= 26) {
                val permission: HashSet<PosixFilePermission> = HashSet()
                permission.add(PosixFilePermission.OWNER_READ)
                permission.add(PosixFilePermission.OWNER_WRITE)
                try {
                    // The given set replaces all existing permissions, leaving exactly owner read
                    // and write; group, others and every execute bit are cleared.
                    Files.setPosixFilePermissions(Paths.get(filePath), permission)
                } catch (e:Exception) {
                    LogMaker.e(TAG,  "changeFilePermission permission failed.")
                }

            }
    }

    /**
     * // 修改文件夹权限
     */
    fun changeFilePermission(file: File?) {
        if(file == null)
            return
        try {
            // canonicalPath resolves the path and may throw IOException, which is logged below
            // instead of propagating.
            changeFilePermission(
                file.canonicalPath
            )
        } catch (e: IOException) {
            LogMaker.e(TAG,  "changeFilePermission permission failed.")
        }

    }

    /**
     * 获取文件或文件夹大小，单位为字节
     */
    @Throws(FileNotFoundException::class)
    fun getFileSize(file: File?, childFileSizes: MutableMap<File, Long>): Long {
        var fileSize = 0L
        if (file == null)
            return fileSize
        if (file.exists()) {
            if (file.isFile) {
                val inputStream: FileInputStream
                // The stream is opened outside the try, so a missing or unopenable file throws
                // FileNotFoundException to the caller and aborts the whole recursive walk.
                inputStream = FileInputStream(file)
                try {
                    val buffer = ByteArray(BUFFER_SIZE)
                    var i = inputStream.read(buffer, 0, BUFFER_SIZE)
                    while (i != -1) {
                        fileSize += i.toLong()
                        i = inputStream.read(buffer, 0, BUFFER_SIZE)
                    }
                    inputStream.close()
                } catch (e: IOException) {
                    // On a read error the bytes counted so far are kept as the file's size and are
                    // still recorded below.
                    LogMaker.e(TAG,  "getFileSize fail");
                }
                // Only regular files get an entry; a directory adds its children's total but is
                // never put in the map itself.
                childFileSizes[file] = fileSize
            } else {
                val files = file.listFiles()
                for (child in files)
                    fileSize += getFileSize(child, childFileSizes)
            }
        }
        return fileSize
    }


    /**
     * 获取文件或文件夹大小，单位为字节
     */
    @Throws(FileNotFoundException::class)
    fun getFileSize(file: File?): Long {
        // Same walk as above, but without recording per-file sizes.
        var fileSize = 0L
        if (file == null)
            return fileSize
        if (file.exists()) {
            if (file.isFile) {
                val inputStream: FileInputStream
                inputStream = FileInputStream(file)
                try {
                    val buffer = ByteArray(BUFFER_SIZE)
                    var i = inputStream.read(buffer, 0, BUFFER_SIZE)
                    while (i != -1) {
                        fileSize += i.toLong()
                        i = inputStream.read(buffer, 0, BUFFER_SIZE)
                    }
                    inputStream.close()
                } catch (e: IOException) {
                    LogMaker.e(TAG,  "getFileSize fail");
                }

            } else {
                val files = file.listFiles()
                for (child in files)
                    fileSize += getFileSize(child)
            }
        }
        return fileSize
    }



    /**
     * 获取文件或文件夹大小，单位为字节
     */
    fun getFileSize(file: File?, childFileSizes: MutableMap<File, Long>,postFix:String): Long {

        var fileSize = 0L
        if (file == null)
            return fileSize
        if (file.exists()) {
            if (file.isFile) {
                // The suffix match ignores case, so postFix ".log" counts "app.LOG". Other files
                // add 0 and are not recorded, while directories are always descended into whatever
                // their name.
                if(file.name.endsWith(postFix,true)) {
                    val inputStream: FileInputStream
                    inputStream = FileInputStream(file)
                    try {
                        val buffer = ByteArray(BUFFER_SIZE)
                        var i = inputStream.read(buffer, 0, BUFFER_SIZE)
                        while (i != -1) {
                            fileSize += i.toLong()
                            i = inputStream.read(buffer, 0, BUFFER_SIZE)
                        }
                        inputStream.close()

                    } catch (e: IOException) {
                        LogMaker.e(TAG,  "getFileSize fail");
                    }
                    childFileSizes[file] = fileSize
                }
            } else {
                val files = file.listFiles()
                for (child in files)
                    fileSize += getFileSize(child, childFileSizes, postFix)
            }
        }
        return fileSize
    }
}
