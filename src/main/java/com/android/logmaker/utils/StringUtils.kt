/*
 * Wraps empty checks and masks log text by replacing every second digit, letter or CJK ideograph
 * with '*'. The getLogMsg overloads build a message by appending plain text, masked text or both
 * into one buffer.
 */
package com.android.logmaker.utils

import android.text.TextUtils
import com.android.logmaker.LogMaker
import java.util.regex.Pattern

object StringUtils {

    private const val DEFAULT_CAPACITY_SIZE = 512


    fun isEmpty(text:String?):Boolean {
        return TextUtils.isEmpty(text)
    }

    private val M_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*")
    private const val STAR = '*'
    private const val LEN_CONST = 2

    fun formatLogWithStar(logStr: String):String {
        if (isEmpty(logStr)) {
            return ""
        }
        val length = logStr.length
        // A single character is always fully hidden, whatever it is.
        if (1 == length) {
            return STAR.toString()
        }
        val appendSb = StringBuilder(length)
        // Only matched characters advance this counter; the odd positions are kept and the even
        // ones are starred. For example, "ab-cd" gives a kept, b starred, '-' copied, c kept, d
        // starred, producing "a*-c*".
        var tempLength = 1 // 第一位不加星
        var needStar = true
        for (i in 0 until length) {
            val tempChar = logStr[i]
            try {
                val matcher = M_PATTERN.matcher(tempChar.toString())
                needStar = !matcher.matches()
            } catch (e:Exception) {
                    LogMaker.e("LogMaker", "formatLogWithStar error")
                    // If matching throws, the character is treated as maskable, so it takes part
                    // in the alternating star pattern.
                    needStar = false
                }
            if (needStar) { // 不是字母或者汉字
                appendSb.append(tempChar)
            } else {
                var temp = tempChar
                if (tempLength % LEN_CONST == 0) {
                    temp = STAR
                }
                appendSb.append(temp)
                tempLength++
            }
        }

        return appendSb.toString()
    }
    
    /**
     * The unmasked prefix comes first and the masked part second; either part is skipped when
     * empty, so two empty inputs give "".
     */
    fun getLogMsg(noProguardMsg:String, needProguardMsg:String):String {
        val logSb = StringBuilder(DEFAULT_CAPACITY_SIZE)
        if (!isEmpty(noProguardMsg)) {
            logSb.append(noProguardMsg)
        }
        if (!isEmpty(needProguardMsg)) {
            logSb.append(formatLogWithStar(needProguardMsg))
        }
        return logSb.toString()
    }

    fun getLogMsg(msg:String, isNeedProguard:Boolean):String {
        val logSb = StringBuilder(DEFAULT_CAPACITY_SIZE)
        if (!isEmpty(msg)) {
            if (isNeedProguard) {
                logSb.append(formatLogWithStar(msg))
            } else {
                logSb.append(msg)
            }
        }
        return logSb.toString()
    }

}
