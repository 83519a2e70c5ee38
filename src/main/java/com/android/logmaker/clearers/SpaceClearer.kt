/*
 * Keeps a directory's size in check. It totals the file sizes, and if the total is above the
 * maximum, it deletes files oldest first until the total is at or below the target. Both limits
 * come from constants and cannot be set per instance.
 */
package com.android.logmaker.clearers

import com.android.logmaker.LogMaker
import com.android.logmaker.constants.Constants
import com.android.logmaker.interfaces.IClearer
import com.android.logmaker.utils.FileUtils
import com.android.logmaker.utils.StringUtils
import java.io.File
import java.util.Arrays

class SpaceClearer : IClearer {

    private val TAG = SpaceClearer::class.java.simpleName
    private val mMaxSpace: Long = Constants.DEFAULT_MAX_SPACE
    private val mRemainSpace: Long = Constants.DEFAULT_REMAIN_SPACE

    override fun onClear(dirPath: String) {
        // 参数校验
        if (StringUtils.isEmpty(dirPath)) {
            return
        }

        val pathFile = File(dirPath)
        val sizesMap = HashMap<File, Long>()
        // getFileSize fills sizesMap, and those entries are the only files clearFile may delete.
        val totalSize = FileUtils.getFileSize(pathFile, sizesMap, ".zip")

        if (totalSize > mMaxSpace) {
            val result = clearFile(sizesMap, totalSize, mRemainSpace)
            LogMaker.d(TAG, "onClear result = $result")
        }
    }

    /**
     * 清理文件, 从最旧的文件开始删除, 直到剩余大小不超过 remainSpace
     */
    private fun clearFile(sizesMap: HashMap<File, Long>, size: Long, remainSpace: Long): Boolean {
        var size = size
        val keys = sizesMap.keys.toTypedArray()
        // Sorting by ascending lastModified puts the oldest files first.
        Arrays.sort(keys) { o1, o2 -> o1.lastModified().compareTo(o2.lastModified()) }

        for (key in keys) {
            // A file that fails to delete keeps its size in the total, and the loop moves on.
            if (key.delete()) {
                var valueSize = sizesMap[key]
                if (valueSize == null) {
                    valueSize = 0L
                }
                size -= valueSize
                // 终止条件判断
                if (size <= remainSpace) {
                    // Example: with a total of 120 and a target of 100, deleting a 15-sized file
                    // leaves 105 and the loop goes on; deleting another 10 leaves 95 and returns
                    // true.
                    return true
                }
            }
        }
        // false means every listed file was tried and the total is still above the target.
        return false
    }
}
