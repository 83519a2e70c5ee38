/*
 * Decides whether a log message mentions any of a fixed list of field-name keys covering user
 * identity, contact, location, activity and credential names. When the object is initialized, each
 * key is lowercased and paired with its Kmp failure table. Each query then lowercases the message
 * once and runs Kmp.kmp against the prepared keys in order, stopping at the first match.
 */
package com.android.logmaker.utils

import java.util.Locale

object SensitiveUtil {

    /**
     * Matching is by plain substring, so short keys also hit inside longer words; for example
     * "translate" contains "lat" and is reported as sensitive.
     */
    private val mSensitiveKeys:Array<String> = arrayOf(
        "email",
        "mobile",
        "name",
        "realName",
        "loginName",
        "userId",
        "uid",
        "cardName",
        "pushToken",
        "imei",
        "sn",
        "logisticsNumber ",
        "idCardNumber",
        "cardNumber",
        "nickName",
        "gender",
        "country",
        "province",
        "city",
        "district",
        "street",
        "ipAddress",
        "ip",
        "address",
        "building",
        "phone",
        "zipCode",
        "order",
        "repairAppCode",
        "refundAppCode",
        "profilePicture",
        "operatorID",
        // user info
        "recvEmail",
        "takerMobile",
        "checkTaker",
        "takerAddress",
        "recvMobile",
        "lastName",
        "firstName",
        "middleName",
        "consignee",
        "birthday",

        "clickRecord",
        "browseRecord",
        "searchRecord",
        "feedback",
        "remark",
        "paymentMethod",
        "cashPay",
        "location",
        "long",
        "lat",
        //security info
        "serviceToken",
        "csrfToken",
        "ticket",
        "password",
        "priKey",
        "pubKey",
        "appID",
        "verifyCode",
        "sessionID",
        "euid",
        "operator",
        "dId",
        "tid",
        "deviceId",
        "rush_info",
        "rush_ext",
        "ukmc",
        "isqueue",
        "queueSign"
    )

    /**
     * These pairs are built once at init. Keys and messages are lowercased with the same root
     * locale, so matching ignores case.
     */
    private val mSensitiveKeysLowerCaseKmpNextPairs = ArrayList<Pair<String, IntArray>>()

    /**
     * Building each failure table once here means a query costs only the linear Kmp scan per key,
     * with no per-call preprocessing.
     */
    init {
        for(key in mSensitiveKeys) {
            val lowerKey = key.lowercase(Locale.ROOT)
            val next = Kmp.kmpNext(lowerKey)
            mSensitiveKeysLowerCaseKmpNextPairs.add(Pair(lowerKey, next))
        }
    }



    /**
     * A null message is treated as clean; an empty message matches no key.
     */
    fun isContainSensitiveInfo(msg: String?):Boolean {
        if(msg == null)
            return false
        val lowercaseMsg = msg.lowercase(Locale.ROOT)
        for(pair in mSensitiveKeysLowerCaseKmpNextPairs) {
            val sensitiveKey = pair.first
            val next = pair.second
            // Kmp.kmp returns the start index of the first occurrence, or -1 when there is none,
            // so any non-negative result counts as a hit.
            if(Kmp.kmp(lowercaseMsg, sensitiveKey, next) >= 0) {
                return true
            }
        }
        return false
    }
}
