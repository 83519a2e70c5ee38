/*
 * Response holder: a code, a success flag, and lateinit config and site lists.
 */
package com.ixlavik.framework.entities

data class SitesResponse(val code:String) {

    var success:Boolean=false

    lateinit var systemConfig:HashMap<String,String>

    lateinit var allSite:List<String>

    lateinit var site:List<String>

}
