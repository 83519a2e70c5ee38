/*
 * Packs a single file or a whole directory tree into a ZIP archive and logs each step through
 * LogMaker. For a directory, getAllFiles first flattens the tree into regular files plus empty
 * directories. zip then writes each of them as an entry named by getRelativePath, so the archive
 * mirrors the tree below the source directory. A single 512-byte buffer is reused for every copy.
 * zip returns true on success and can then delete the source, or false after closing its streams
 * on failure.
 */
package com.android.logmaker.utils

import com.android.logmaker.LogMaker

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtil {

    private val TAG = javaClass.name

    //缓冲区大小
    private const val BUFFER = 512

    /**
     * Shadows Kotlin's println inside this object, so every println call here goes to LogMaker.i
     * with TAG rather than to standard output.
     */
    private fun println(msg: String) {
        LogMaker.i(TAG, msg)
    }

    /**
     * Recursion adds only regular files and empty directories; a non-empty directory contributes
     * its contents but not itself, which is why zip writes directory entries only for empty
     * folders.
     */
    private fun getAllFiles(srcFile: File): List<File> {
        val fileList = ArrayList<File>()
        val files = srcFile.listFiles()
        for (i in files.indices) {
            if (files[i].isFile) {
                fileList.add(files[i])
                println("add file: ${files[i].name}")
            }

            if (files[i].isDirectory) {
                if (files[i].listFiles().isNotEmpty()) {
                    fileList.addAll(getAllFiles(files[i]))
                } else {
                    fileList.add(files[i])
                    println("add empty dir: ${files[i].name}")
                }
            }
        }
        return fileList
    }

    /**
     * Climbs parent by parent, prefixing each name, until it reaches dirPath; e.g. dirPath "/a"
     * and file "/a/b/c.log" give "c.log", then "b/c.log", then stop at "/a".
     */
    private fun getRelativePath(dirPath: String, file: File): String {
        var fileAbsolutePath = ""
        var dirFile = file
        val dir = File(dirPath)
        fileAbsolutePath = dirFile.name
        do {
            dirFile = dirFile.parentFile
            // File equality compares pathnames, so dirPath must be spelled the same way as the
            // parents of the listed files, which come from File(srcPath) in zip.
            if (dirFile == dir) {
                break
            }
            fileAbsolutePath = dirFile.name + "/" + fileAbsolutePath
        } while (true)
        return fileAbsolutePath
    }

    /**
     * Turns a slash-separated name into a File under dstPath and creates the parent folders but
     * not the file; e.g. "/out" and "x/y/z.txt" make /out/x/y and return /out/x/y/z.txt.
     */
    private fun createFile(dstPath: String, fileName: String): File {
        val fileNames = fileName.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var file = File(dstPath)
        //创建内层目录
        if (fileNames.size > 1) {
            for (i in 0..fileNames.size - 2) {
                file = File(file, fileNames[i])
            }
            if (!file.exists()) {
                file.mkdirs()
                println("mkdirs: ${file.canonicalPath}")
            }
            file = File(file, fileNames[fileNames.size - 1])
            return file
        } else {
            if (!file.exists()) {
                file.mkdirs()
                println("mkdirs: ${file.canonicalPath}")
            }
            file = File(file, fileNames[0])
            return file
        }
    }

    /**
     * 压缩文件和文件夹(支持空文件和文件夹)
     * @param srcPath String 待压缩文件或文件夹路径
     * @param zipFileName String 生成ZIP包路径
     * @param isDeleteSrc Boolean 是否删除源文件/文件夹
     * @return Boolean
     */
    fun zip(srcPath: String, zipFileName: String, isDeleteSrc: Boolean): Boolean {
        println("zip compressing...")
        val srcFile = File(srcPath)
        //创建文件输入对象用于读取文件信息
        var inputStream: BufferedInputStream? = null
        //压缩包输出流
        var out: ZipOutputStream? = null
        //缓冲区
        val buf = ByteArray(BUFFER)
        // Anything that is not a directory is zipped as one entry.
        if (!srcFile.isDirectory) {
            try {
                //创建压缩包
                out = ZipOutputStream(FileOutputStream(zipFileName))
                //截取文件名
                val fileName = srcPath.substring(srcPath.lastIndexOf(File.separatorChar) + 1, srcPath.length)
                //创建压缩入口
                val entry = ZipEntry(fileName)
                entry.size = srcFile.length()
                entry.time = srcFile.lastModified()
                //存储压缩文件并进行写入压缩包
                out.putNextEntry(entry)
                //将文件写入压缩包内
                inputStream = BufferedInputStream(FileInputStream(srcFile))
                // Copies in chunks of at most BUFFER bytes until read returns -1.
                var readLen = inputStream.read(buf, 0, BUFFER)
                while (readLen != -1) {
                    //写入压缩包
                    out.write(buf, 0, readLen)
                    //继续读文件
                    readLen = inputStream.read(buf, 0, BUFFER)
                }
                inputStream.close()
                out.close()
            } catch (e: IOException) {
                runCatching { inputStream?.close() }
                runCatching { out?.close() }
                println("zip fail!")
                return false
            }
        } else {
            //获取文件夹和子文件夹的所有文件和子目录
            val fileList = getAllFiles(srcFile)
            try {
                //创建压缩包
                out = ZipOutputStream(FileOutputStream(zipFileName))
                for (file in fileList) {
                    // Regular files get their content copied; the remaining items are the empty
                    // directories collected by getAllFiles.
                    if (file.isFile) {
                        //创建压缩文件,保存文件相对路径
                        val entry = ZipEntry(getRelativePath(srcPath, file))
                        entry.size = file.length()
                        entry.time = file.lastModified()
                        //存储压缩文件并进行写入压缩包
                        out.putNextEntry(entry)
                        //将文件写入压缩包内
                        inputStream = BufferedInputStream(FileInputStream(file))
                        var readLen = inputStream.read(buf, 0, BUFFER)
                        while (readLen != -1) {
                            //写入压缩包
                            out.write(buf, 0, readLen)
                            //继续读文件
                            readLen = inputStream.read(buf, 0, BUFFER)
                        }
                        inputStream.close()
                        println("file compressed: ${file.canonicalPath}")
                    } else {
                        //创建压缩文件,保存文件相对路径
                        val entry = ZipEntry(getRelativePath(srcPath, file) + "/")
                        out.putNextEntry(entry)
                        println("dir compressed: ${file.canonicalPath}/")
                    }
                }
                // Closing the ZipOutputStream finishes the archive, so the file is complete only
                // after this call.
                out.close()
            } catch (e: FileNotFoundException) {
                runCatching { inputStream?.close() }
                runCatching { out?.close() }
                if (out != null) File(zipFileName).delete()
                println(e.message)
                println("zip fail!")
                return false
            } catch (e: IOException) {
                runCatching { inputStream?.close() }
                runCatching { out?.close() }
                if (out != null) File(zipFileName).delete()
                println(e.message)
                println("zip fail!")
                return false
            }
        }
        //删除源文件/文件夹
        if (isDeleteSrc)
            srcFile.deleteRecursively()
        println("zip success!")
        return true
    }

}
