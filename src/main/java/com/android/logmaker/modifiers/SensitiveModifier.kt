/*
 * Masks an event's message in place when its sensitive flag is FLAG_AUTO and SensitiveUtil finds a
 * listed key in the text, using StringUtils.formatLogWithStar.
 */
package com.android.logmaker.modifiers

import com.android.logmaker.beans.LogEvent
import com.android.logmaker.constants.LogSensitiveFlag
import com.android.logmaker.interfaces.IModifier
import com.android.logmaker.utils.SensitiveUtil
import com.android.logmaker.utils.StringUtils

class SensitiveModifier :IModifier {
    private var count = 0

    override fun onModify(event: LogEvent) {
        // 1 marks an event whose message may carry sensitive data
        if(event.sensitiveFlag == LogSensitiveFlag.FLAG_AUTO) {
            count++
            if(SensitiveUtil.isContainSensitiveInfo(event.msg)) {
                event.msg = StringUtils.formatLogWithStar(event.msg)
            }
        }
    }
}
