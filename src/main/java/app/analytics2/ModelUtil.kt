/*
 * Gathers app, device, locale and network facts into string-keyed maps that are sent as request
 * bodies. createEventRequest and createUser fill the same fields from the same private helpers.
 * Both read App's context directly, so that context must be available before either is called.
 * Most lookups are wrapped so that a failure yields 0, -1, an empty string, null or "unknown"
 * instead of throwing; getScreenSize is not wrapped. The only suspension point is the
 * advertising-id fetch, which runs on the IO dispatcher.
 */
package app.analytics2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.view.WindowManager
import app.ads.Prefs
import app.base.BidUtil
import app.device.Device
import com.garvevel.ai.homework.helper.math.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

object ModelUtil {

    /**
     * Maps the exact display density to a bucket name. Only the listed values match, so 2.625
     * yields "unknown" while 3.5 yields "xxxhdpi". Any exception also gives "unknown".
     */
    fun getDensityBucket(): String {
        try {
            val density = App.getContext().resources.displayMetrics.density

            if (density == 0.75f) return "ldpi"
            if (density == 1.0f) return "mdpi"
            if (density == 1.5f) return "hdpi"
            if (density == 2.0f) return "xhdpi"
            if (density == 3.0f) return "xxhdpi"
            if (density > 3.0f) return "xxxhdpi"
            return "unknown"
        } catch (e: Throwable) {
            return "unknown"
        }
    }

    /**
     * Returns the default display's size in pixels, with x as width and y as height. Unlike the
     * other lookups it is not guarded, so a failure here propagates to the request builders.
     */
    fun getScreenSize(): Point {
        val point = Point()
        val windowManager = App.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getSize(point)
        return point
    }

    // Active network type, or -1 when unavailable
    private fun getNetworkType(context: Context): Int {
        // Stays -1 unless an active network is found, in which case info.type holds one of
        // ConnectivityManager's TYPE_ constants. Any exception is swallowed and leaves -1.
        var type = -1
        try {
            val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            if (info != null) {
                type = info.type
            }
        } catch (e: Exception) {
        }
        return type
    }

    private fun getNetworkOperator(context: Context): String? {
        // Empty string when TelephonyManager cannot be read. Otherwise it holds the MCC+MNC code
        // of the registered network, which can itself be empty.
        var operator: String? = ""
        try {
            operator = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
        } catch (e: Exception) {
        }
        return operator
    }

    private fun getNetworkOperatorName(context: Context): String? {
        // Same fallback as getNetworkOperator, but holds the carrier's display name instead of its
        // numeric code.
        var operatorName: String? = ""
        try {
            operatorName = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
        } catch (e: Exception) {
        }
        return operatorName
    }

    /**
     * Builds the device and app descriptor that the event upload uses as its base map;
     * EventSyncScheduler adds an "events" list to a mutable copy. It suspends only while fetching
     * the advertising id.
     */
    suspend fun createEventRequest(): HashMap<String, Any?> {
        val request = HashMap<String, Any?>()

        val uidString = Prefs.getUid()
        // uid is left out entirely, rather than sent as an empty string, when Prefs has none.
        if (uidString.isNotEmpty()) {
            request["uid"] = uidString
        }

        // 渠道/包信息
        request["channel"] = "gp"
        request["pkgname"] = "mob.garvevel.ai.homework.helper.math"
        request["vercode"] = 72
        request["vername"] = "1.0.72"

        // 0 when the package lookup fails.
        val firstInstall = try {
            App.getContext().packageManager.getPackageInfo(App.getContext().packageName, 0).firstInstallTime
        } catch (e: Throwable) {
            0L
        }

        request["first_install"] = firstInstall

        // Looked up separately from firstInstall, so either value can fall back to 0 on its own.
        val lastUpdate = try {
            App.getContext().packageManager.getPackageInfo(App.getContext().packageName, 0).lastUpdateTime
        } catch (e: Throwable) {
            0L
        }

        request["last_update"] = lastUpdate

        // 1 when the application flags include FLAG_SYSTEM, otherwise 0.
        val isSystemApp = if ((App.getContext().applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) 1 else 0
        request["system"] = isSystemApp

        val androidId = Device.getAndroidId()

        request["android_id"] = androidId
        request["gaid"] = withContext(Dispatchers.IO) {
            Device.getAdvertisingId()
        }

        // VERSION.SDK is the API level as a string, while os_ver is the user-visible release name.
        request["os_sdk"] = android.os.Build.VERSION.SDK
        request["os_ver"] = android.os.Build.VERSION.RELEASE

        request["brand"] = Build.BRAND
        request["model"] = Build.MODEL
        request["build"] = Build.ID

        request["dpi"] = getDensityBucket()
        val size = getScreenSize()
        request["sw"] = size.x
        request["sh"] = size.y

        val uUid = Device.getOrCreateUid()
        request["uuid"] = uUid

        val prefs = App.getContext().getSharedPreferences("set_tool", Context.MODE_PRIVATE)
        // Empty string when u_id is absent from the set_tool preferences, so the !! does not fire
        // for a missing key.
        val userId = prefs.getString("u_id", "")!!
        request["user_id"] = userId

        request["os"] = "android"
        // country, lang and timezone are read from the JVM defaults at call time, so they follow
        // any locale change made at runtime.
        request["country"] = Locale.getDefault().country
        request["lang"] = Locale.getDefault().language
        request["timezone"] = TimeZone.getDefault().id

        // null on failure; the key is still put into the map, with a null value.
        val installer = try {
            App.getContext().packageManager.getInstallerPackageName(App.getContext().packageName)
        } catch (e: Throwable) {
            null
        }
        request["installer"] = installer

        request["net_type"] = getNetworkType(App.getContext())

        request["operator"] = getNetworkOperator(App.getContext())

        request["operator_name"] = getNetworkOperatorName(App.getContext())
        request["bid"] = BidUtil.getBid()

        return request
    }

    /**
     * Builds the same keys, values and fallbacks as createEventRequest, in the same order. A field
     * changed in one needs the same change in the other to keep the two maps alike.
     */
    suspend fun createUser(): HashMap<String, Any?> {
        val request = HashMap<String, Any?>()

        val uidString = Prefs.getUid()
        if (uidString.isNotEmpty()) {
            request["uid"] = uidString
        }

        // 渠道/包信息
        request["channel"] = "gp"
        request["pkgname"] = "mob.garvevel.ai.homework.helper.math"
        request["vercode"] = 72
        request["vername"] = "1.0.72"

        val firstInstall = try {
            App.getContext().packageManager.getPackageInfo(App.getContext().packageName, 0).firstInstallTime
        } catch (e: Throwable) {
            0L
        }

        request["first_install"] = firstInstall

        val lastUpdate = try {
            App.getContext().packageManager.getPackageInfo(App.getContext().packageName, 0).lastUpdateTime
        } catch (e: Throwable) {
            0L
        }

        request["last_update"] = lastUpdate

        val isSystemApp = if ((App.getContext().applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) 1 else 0
        request["system"] = isSystemApp

        val androidId = Device.getAndroidId()

        request["android_id"] = androidId
        request["gaid"] = withContext(Dispatchers.IO) {
            Device.getAdvertisingId()
        }

        request["os_sdk"] = android.os.Build.VERSION.SDK
        request["os_ver"] = android.os.Build.VERSION.RELEASE

        request["brand"] = Build.BRAND
        request["model"] = Build.MODEL
        request["build"] = Build.ID

        request["dpi"] = getDensityBucket()
        val size = getScreenSize()
        request["sw"] = size.x
        request["sh"] = size.y

        val uUid = Device.getOrCreateUid()
        request["uuid"] = uUid

        val prefs = App.getContext().getSharedPreferences("set_tool", Context.MODE_PRIVATE)
        val userId = prefs.getString("u_id", "")!!
        request["user_id"] = userId

        request["os"] = "android"
        request["country"] = Locale.getDefault().country
        request["lang"] = Locale.getDefault().language
        request["timezone"] = TimeZone.getDefault().id

        val installer = try {
            App.getContext().packageManager.getInstallerPackageName(App.getContext().packageName)
        } catch (e: Throwable) {
            null
        }
        request["installer"] = installer

        request["net_type"] = getNetworkType(App.getContext())

        request["operator"] = getNetworkOperator(App.getContext())

        request["operator_name"] = getNetworkOperatorName(App.getContext())
        request["bid"] = BidUtil.getBid()

        return request
    }
}
