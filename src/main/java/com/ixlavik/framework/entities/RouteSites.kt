/*
 * Groups RouteSite lists and a string config map beside a code and success flag; equality and copy
 * use only code and success.
 */
package com.ixlavik.framework.entities

data class RouteSites(val code: String, val success: Boolean) {

    lateinit var site: List<RouteSite>
    lateinit var allSite: List<RouteSite>
    lateinit var systemConfig: Map<String, String>
}
