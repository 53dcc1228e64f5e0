/*
 * Gathers identifiers and build details about the device and the app into a map. Each lookup
 * catches its own failure and falls back to an empty string or -1, so collectDeviceInfo always
 * fills every key. The advertising ID lookup runs on the IO dispatcher, and the uid is created
 * once and then reused from preferences.
 */
package app.device

import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.webkit.WebSettings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.garvevel.ai.homework.helper.math.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.HexEncoder
import java.security.MessageDigest
import java.util.HashMap
import java.util.UUID

object Device {
    fun getAndroidId(): String {
        return try {
            val a = App.instance
            // The !! turns a null ID into an exception that the catch maps to an empty string, so
            // callers never get null.
            Settings.System.getString(a.getContext().contentResolver, "android_id")!!
        } catch (e: Throwable) {
            ""
        }
    }

    fun getAdvertisingId(): String {
        return try {
            val a = App.instance
            // getAdvertisingIdInfo blocks and must not run on the main thread, which is why
            // collectDeviceInfo calls this on Dispatchers.IO.
            val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(a.getContext())
            idInfo.id ?: ""
        } catch (e: Throwable) {
            ""
        }
    }

    fun getOrCreateUid(): String {
        val a = App.instance
        val sp = a.getContext().getSharedPreferences("device_sp", 0)
        val old = sp.getString("uid", "") ?: ""
        // A stored empty string counts as missing, so a new id is generated and saved. For
        // example, a 36-character UUID becomes 32 characters once its four dashes are removed.
        if (old.isNotEmpty()) return old

        val uuid = UUID.randomUUID().toString().replace("-", "");
        sp.edit().putString("uid", uuid).apply()
        return uuid
    }

    public suspend fun collectDeviceInfo(): HashMap<String, Any?> {
        val c = HashMap<String,Any?>()
        c["android_id"] = getAndroidId()
        c["brand"] = Build.BRAND
        c["channel"] = "gp"
        c["gaid"] = withContext(Dispatchers.IO) { getAdvertisingId() }
        c["model"] = Build.MODEL
        c["os"] = "android"
        c["os_sdk"] = Build.VERSION.SDK
        c["os_ver"] = Build.VERSION.RELEASE
        val a = App.instance
        c["pkgname"] = a.getContext().packageName
        c["signature"] = try {
            // Only the first signature is hashed with MD5 and hex-encoded; a null anywhere along
            // the chain yields an empty string.
            a.getContext().packageManager.getPackageInfo(a.getContext().packageName, PackageManager.GET_SIGNATURES)?.signatures?.get(0)?.toByteArray()?.let {
                HexEncoder.encode(MessageDigest.getInstance("MD5").digest(it))
            } ?: ""
        } catch (e: Throwable) {
            ""
        }
        c["ua"] = try {
            // If the WebView user agent can't be read, the fallback joins the OS release, model
            // and build ID with underscores.
            WebSettings.getDefaultUserAgent(a.getContext())!!
        } catch (e: Throwable) {
            "${Build.VERSION.RELEASE}_${Build.MODEL}_${Build.ID}"
        }
        c["uuid"] = getOrCreateUid()
        c["vercode"] = try {
            // -1 signals that the package lookup failed, since a real version code is never
            // negative.
            a.getContext().packageManager.getPackageInfo(a.getContext().packageName, 0).versionCode
        } catch (e: Throwable) {
            -1
        }
        c["vername"] = try {
            a.getContext().packageManager.getPackageInfo(a.getContext().packageName, 0).versionName ?: ""
        } catch (e: Throwable) {
            ""
        }
        return c
    }
}
