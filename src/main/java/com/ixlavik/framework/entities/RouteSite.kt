/*
 * Holds one site's routing and configuration values, all as strings. Only accessType is set when
 * the object is built. Every lateinit field must be assigned before it is read, or the read throws
 * UninitializedPropertyAccessException.
 */
package com.ixlavik.framework.entities

/**
 * The generated equals, hashCode, toString and copy use only accessType. Two sites that differ
 * only in the lateinit fields therefore compare equal, and copy() leaves those fields unset.
 */
data class RouteSite(val accessType: String) {
    /**
     * This is a separate field from the constructor's accessType, so setting one does not change
     * the other; bePath and be_path are likewise independent.
     */
    lateinit var access_type: String
    lateinit var beCode: String
    lateinit var bePath: String
    lateinit var be_path: String
    lateinit var branchid: String
    lateinit var changeToLite: String
    lateinit var client_id: String
    lateinit var coin: String
    lateinit var coinCode: String
    lateinit var cookieUrl: String
    lateinit var countryCode: String
    lateinit var countryNumPrefix: String
    lateinit var country_name: String
    lateinit var country_url: String
    lateinit var domain_url: String
    lateinit var isEuropeCountry: String
    lateinit var isEuropeCountryDouble: String
    lateinit var lang: String
    lateinit var loginChannel: String
    lateinit var paymentUrl: String
    lateinit var reqClientType: String
    lateinit var support_version: String
    lateinit var cart_image: String
    lateinit var country_logo: String
    lateinit var country_topic_url: String
    lateinit var dap_url: String
    lateinit var fcm_topic: String
    lateinit var liteLoginUrl: String
    lateinit var orderSource: String
    lateinit var privacyUrl: String
    lateinit var upHost: String

    lateinit var webUrl: String
    lateinit var wapUrl: String
    lateinit var webIntercept: String
    lateinit var remarkUrl: String
    lateinit var subType: String
    lateinit var response_type: String
    lateinit var redirect_uri: String
    lateinit var scope: String
    lateinit var termsUrl: String
    lateinit var appName: String
    lateinit var openAPIUrl: String
    lateinit var tmsUrl: String
}
