/*
 * Helpers for deciding how to log in: they check whether the account app is installed and new
 * enough, and query its content provider for login state. honorApkHasLogin runs that provider
 * query on the shared single-thread executor and blocks the caller for at most two seconds. The
 * other helpers are plain package, version and task lookups.
 */
package com.hihonor.loginbasic.utils

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.hihonor.cloudservice.honorid.api.CloudAccountManager
import com.hihonor.loginbasic.config.LoginSdkConfig
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object LoginUtils {

    /**
     *  是否使用完整SDK登录：荣耀帐号已安装且版本支持
     */
    fun isUseFullSdkLogin(context: Context) : Boolean {
        // isApkInstalled short-circuits, so the version is only compared when the package is
        // found. An empty package name gives false.
        return isApkInstalled(context, CloudAccountManager.getPackageName(context)) &&
                isSupportSignIn(context)
    }

    /**
     * 功能描述:查询荣耀帐号是否已经登录
     * 在单线程池中查询，最多等待2秒
     */
    fun honorApkHasLogin(): Boolean {
        val startTime: Long = System.currentTimeMillis()
        LogUtil.d("honorApkHasLogin start time = $startTime")
        var hasLogin = false
        val latch = CountDownLatch(1)
        // The query may wait behind other tasks on the same shared executor. If it throws, the
        // latch is never released.
        SingleThreadUtil.INSTANCE.singleThreadExecutor.submit {
            hasLogin = queryHonorLoginState()
            latch.countDown()
        }
        try {
            // After a timeout or an exception, the method returns false after up to 2000 ms. The
            // task may still write hasLogin later.
            latch.await(2000, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            LogUtil.e("aWaitIsUpLogin error , msg is " + e.message)
        }
        val endTime: Long = System.currentTimeMillis()
        LogUtil.d("honorApkHasLogin end cost time = ${endTime - startTime}")
        return hasLogin
    }

    private fun queryHonorLoginState(): Boolean {
        val resolver: ContentResolver = LoginSdkConfig.applicationContext.contentResolver
        val uri: Uri = Uri.parse("content://com.hihonor.id.api.provider/has_login")
        var cursor: Cursor? = null
        var hasLogin = 0
        try {
            cursor = resolver.query(uri, null, null, null, null)
            // Only the first row is read, and only the value 1 means logged in. A null or empty
            // cursor gives false.
            if (cursor != null && cursor.moveToFirst()) {
                val isIdx = cursor.getColumnIndex("hasLogin")
                hasLogin = cursor.getInt(isIdx)
            }
        } finally {
            // The cursor is closed in finally even if reading the column throws.
            cursor?.close()
        }
        LogUtil.w("============honorApkHasLogin hasLogin=${1 == hasLogin}")
        return  1 == hasLogin
    }

    /**
     * 功能描述:检查手机上已安装登录app的版本是否支持全页登录，
     */
    private fun isSupportSignIn(context: Context): Boolean {
        LogUtil.d("荣耀帐号包名:" + CloudAccountManager.getPackageName(context))
        val currentVersionCode = getVersionCode(context, CloudAccountManager.getPackageName(context))
        //获取荣耀帐号的版本
        LogUtil.logWithTrace("荣耀帐号版本号:$currentVersionCode")
        // A missing package reads as version 0, so it fails any positive minimum.
        return currentVersionCode >= LoginSdkConfig.accountMinVersion
    }

    /**
     * 功能描述:检查手机上某app是否安装
     */
    fun isApkInstalled(context: Context, packageName: String): Boolean {
        return if (TextUtils.isEmpty(packageName)) {
            false
        } else try {
            // GET_UNINSTALLED_PACKAGES also matches apps that were uninstalled but kept their
            // data.
            context.packageManager.getApplicationInfo(
                packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            true
        } catch (ex: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 返回已安装包名版本
     */
    fun getVersionCode(context: Context, packageName: String): Int {
        var version = 0
        try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            // This is the legacy int versionCode. It stays 0 when the package is not found.
            version = packageInfo.versionCode
        } catch (ex: PackageManager.NameNotFoundException) {
        }
        return version
    }

    /**
     * 获取当前栈顶Activity
     */
    fun getActivityStackTopName(context: Context): String {
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // This asks for at most one task, the front one. An empty list makes the index throw,
            // and the catch then returns an empty string.
            val runningTaskInfos = activityManager.getRunningTasks(1)
            if (runningTaskInfos != null) {
                val cn = runningTaskInfos[0].topActivity
                if (cn != null) {
                    return cn.className
                }
            }
        } catch (e: Exception) {
            LogUtil.e("getActivityStackTopName error")
        }
        return ""
    }
}
