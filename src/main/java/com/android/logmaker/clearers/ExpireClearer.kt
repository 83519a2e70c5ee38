/*
 * Deletes the plain files directly inside a directory whose last-modified time is older than the
 * retention period; subdirectories are neither entered nor removed.
 */
package com.android.logmaker.clearers

import com.android.logmaker.constants.Constants
import com.android.logmaker.interfaces.IClearer
import com.android.logmaker.utils.StringUtils
import java.io.File

class ExpireClearer(remainTime: Long) : IClearer {

    private var mRemainTime: Long

    init {
        // A zero or negative retention falls back to the default.
        mRemainTime =
            if (remainTime <= 0) Constants.DEFAULT_FILE_REMAIN_TIME else remainTime
    }

    override fun onClear(dirPath: String) {
        // 参数检测
        if (StringUtils.isEmpty(dirPath)) {
            return
        }
        val pathFile = File(dirPath)
        if (!pathFile.exists() || !pathFile.isDirectory) {
            return
        }
        val curTimeMillis = System.currentTimeMillis()
        val files = pathFile.listFiles()
        if (files == null || files.size == 0) {
            return
        }

        for (file in files) {
            if (file != null && file.isFile) {
                // Example: with a retention of 1000 ms, a file modified 1500 ms ago is deleted,
                // and one modified exactly 1000 ms ago is kept.
                if (curTimeMillis - file.lastModified() > mRemainTime) {
                    // A failed delete is ignored.
                    file.delete()
                }
            }
        }
    }
}
