/*
 * Decides whether the on-screen navigation bar is shown and measures its height. The starting
 * answer comes from the platform resource config_showNavigationBar. It is then overridden by a
 * system property read through reflection and by a brand-chosen settings key. For two brands, the
 * measured bar height decides instead. If any step inside the try throws, the value reached before
 * that step is returned.
 */
package com.android.hshopdata.utils

import android.app.Activity
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics

fun Activity.checkNavigationBarShow(): Boolean {
    var showNavigationBar = false
    // getIdentifier returns 0 when the resource is missing, so the default of false stays.
    val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
    if (id > 0) {
        showNavigationBar = resources.getBoolean(id)
    }
    try {
        val systemPropertiesClass = Class.forName("android.os.SystemProperties")
        val m = systemPropertiesClass.getMethod("get", String::class.java)
        val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String

        //获取NavigationBar是否显示
        var systemUIProperty = "navigation_gesture_on"
        // Two brands keep the default key, one brand uses force_fsg_nav_bar, and every other brand
        // uses navigationbar_is_min.
        val brand = Build.BRAND
        if (brand.equals("HONOR", ignoreCase = true)) {
            systemUIProperty = "navigationbar_is_min"
        } else if (brand.equals("XIAOMI", ignoreCase = true)) {
            systemUIProperty = "force_fsg_nav_bar"
        } else if (!brand.equals("VIVO", ignoreCase = true) && !brand.equals("OPPO", ignoreCase = true)) {
            systemUIProperty = "navigationbar_is_min"
        }
        // Below API 21 the key is read from Settings.System, otherwise from Settings.Global; a
        // missing key reads as 0.
        val navigationBar: Int = if (Build.VERSION.SDK_INT < 21) {
            Settings.System.getInt(contentResolver, systemUIProperty, 0)
        } else {
            Settings.Global.getInt(contentResolver, systemUIProperty, 0)
        }

        // A property of "1" or a setting of 1 hides the bar, and a property of "0" shows it;
        // anything else, such as an empty property with setting 0, keeps the resource value.
        showNavigationBar = if ("1" == navBarOverride || 1 == navigationBar) {
            false
        } else if ("0" == navBarOverride) {
            true
        } else {
            showNavigationBar
        }

        // For these two brands the height check replaces every answer above, using thresholds of
        // 20 and 100 pixels.
        if (brand.equals("oneplus", ignoreCase = true)) {
            showNavigationBar = getSoftButtonsBarHeight() > 20
        }
        if (brand.equals("honor", ignoreCase = true)) {
            showNavigationBar = getSoftButtonsBarHeight() > 100
        }
    } catch (e: Exception) {

    }

    return showNavigationBar
}


/**
 * 底部虚拟按键栏的高度
 */
fun Activity.getSoftButtonsBarHeight(): Int {
    // One DisplayMetrics is reused, so the usable height must be copied out before getRealMetrics
    // overwrites it.
    val metrics = DisplayMetrics()
    //这个方法获取可能不是真实屏幕的高度
    this.windowManager.defaultDisplay.getMetrics(metrics)
    val usableHeight = metrics.heightPixels
    //获取当前屏幕的真实高度
    this.windowManager.defaultDisplay.getRealMetrics(metrics)
    val realHeight = metrics.heightPixels
    // For example, a real height of 2400 and a usable height of 2280 give 120; equal heights give
    // 0.
    return if (realHeight > usableHeight) {
        if (Build.BRAND.equals("oneplus", ignoreCase = true)) { //一加手机虚拟按键比较特殊 要预留80像素值
            // A gap under 80 goes negative, for example 40 - 80 = -40, which the > 20 check above
            // reads as hidden.
            realHeight - usableHeight - 80
        } else {
            realHeight - usableHeight
        }
    } else {
        0
    }
}
