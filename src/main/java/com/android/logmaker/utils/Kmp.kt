package com.android.logmaker.utils

object Kmp {

    /**
     * get the position of dest string in str
     * guaranteed by kmp that the time complexity of this search be O(M+N).
     */
    @JvmOverloads
    fun kmp(str:String, dest:String, next:IntArray = kmpNext(dest)):Int {
        // j is the length of the dest prefix matched so far.
        var j = 0
        for(i in 0 until str.length) {
            while (j>0 && str[i]!= dest[j]) {
                // On a mismatch, fall back to the longest proper border so that no character of
                // str is read twice.
                j = next[j-1]
            }
            if(str[i] == dest[j]) {
                j++
            }
            if(j == dest.length) {
                // This returns the start of the first match, e.g. "abab" in "xabab" gives 1, and
                // -1 when there is none.
                return i - j + 1
            }
        }
        return -1
    }

    fun kmpNext(dest:String):IntArray {
        val next = IntArray(dest.length)
        next[0] = 0
        var j = 0
        for(i in 1 until dest.length) {
            while (j>0 && dest[j]!= dest[i]) {
                j = next[j-1]
            }
            if(dest[i] == dest[j]) {
                j++
            }
            // next[i] is the length of the longest proper prefix of dest[0..i] that is also its
            // suffix, e.g. "abab" gives [0,0,1,2].
            next[i] = j
        }
        return next
    }
}
