/*
 * Checks that the start-up network jobs leave stored values alone when the backend is unreachable,
 * answers with a non-zero code, or returns a body that is not JSON, and checks the ad waterfall
 * rules. Before each test, waitForStartUp waits for the app's own start-up against TestBackend to
 * finish. rerunStartupAt then seeds known values in the "set_tool" preferences, points the
 * "service.url" system property at another address, and runs the login, status, config, product
 * and use-count jobs plus one event sync in order. It restores the property and asserts that every
 * seeded value survived. The ad tests write a config JSON straight into AdConfigManager's
 * preferences and clear its cache before each load.
 */
package mob.solvix.ai.homework.helper.math

import android.os.Looper
import app.ads.AdConfigManager
import app.ads.AdManager
import app.ads.AnalyticsTracker
import app.analytics2.EventSyncScheduler
import app.api.ApiUseCountCoroutine
import app.api.DeviceLoginCoroutine
import app.api.SolveHelper
import app.api.StatusCoroutine
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import com.garvevel.ai.homework.helper.math.db.EventDb
import com.garvevel.ai.homework.helper.math.ui.activity.SplashActivity
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import mob.solvix.ai.homework.helper.math.support.TestBackend
import mob.solvix.ai.homework.helper.math.support.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration

/** The error paths and ad rules the start-up jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class StartupJobsErrorsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Started before any test of the class, so the start-up that each test's app runs has
            // a backend to reach.
            TestBackend.start()
        }
    }

    /**
     * A getter rather than a stored value, so each access reads through the current
     * App.appContext.
     */
    private val prefs get() = App.appContext.getSharedPreferences("set_tool", 0)

    /** Lets this test's start-up finish, so that none of its requests writes into a later test's app. */
    @Before
    fun waitForStartUp() {
        // The device id the app stored at start-up; the empty default makes the comparison below
        // fail until it exists.
        val me = { App.appContext.getSharedPreferences("device_sp", 0).getString("uid", "")!! }
        waitUntil(what = "start-up") {
            // Start-up counts as finished only when the stored u_id matches the uid the backend
            // gave this device and the other three keys exist. Otherwise a late start-up write
            // could overwrite a value seeded in rerunStartupAt and fail its checks.
            prefs.getString("u_id", null).let { it != null && it == TestBackend.server.uidOf(me()) } &&
                prefs.contains("apiUseCount") && prefs.contains("p") && prefs.contains("limitData")
        }
    }

    /** Runs the start-up requests again with the backend replaced by [url]; keeps what start-up stored before. */
    private fun rerunStartupAt(url: String) {
        // Seeds values that differ from anything the backend would send, such as maxInput 700 and
        // v true. Any job that stored an answer would therefore show up as a changed key.
        prefs.edit().putString("u_id", "old").putBoolean("v", true).putInt("apiUseCount", 3)
            .putInt("maxInput", 700).putString("p", "old").remove("languageList").commit()
        // Gives the forced event sync below a row that it cannot upload, so the row must stay in
        // EventDb.
        AnalyticsTracker.logEvent("kept_event")
        // Saved so that the finally block can restore it; otherwise later code in the run would
        // keep calling the address given here.
        val real = System.getProperty("service.url")
        System.setProperty("service.url", url)
        try {
            // runBlocking runs the six jobs one after another on the test thread, so all of them
            // have returned before the checks.
            runBlocking {
                DeviceLoginCoroutine().invoke()
                StatusCoroutine().invoke()
                SolveHelper.fetchConfig("limit")
                SolveHelper.fetchConfig("language")
                SolveHelper.fetchProductList()
                ApiUseCountCoroutine().invoke()
            }
            // Message 0 asks the sync handler to upload now instead of waiting. Idling the main
            // looper runs that message, and the short sleep gives any request started off the main
            // thread time to end.
            EventSyncScheduler.syncHandler.sendEmptyMessage(0)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(300)
        } finally {
            System.setProperty("service.url", real)
        }
        // None of the jobs may overwrite or clear a seeded key. The absent languageList shows that
        // the language config stored nothing.
        assertEquals("old", prefs.getString("u_id", ""))
        assertTrue(prefs.getBoolean("v", false))
        assertEquals(700, prefs.getInt("maxInput", 0))
        assertEquals("old", prefs.getString("p", ""))
        assertFalse(prefs.contains("languageList"))
        assertTrue(LitePal.where("1=1").find(EventDb::class.java).any { it.event.contains("kept_event") })
    }

    @Test
    fun noNetworkKeepsEveryStoredValue() {
        // Binding port 0 returns a free port, and the socket is closed at once, so connections to
        // that port are refused.
        val port = ServerSocket(0).use { it.localPort }
        rerunStartupAt("http://127.0.0.1:$port")
        // Checked only here, where no answer arrives at all.
        assertEquals(3, prefs.getInt("apiUseCount", 0))
    }

    @Test
    fun nonZeroCodeOrMalformedAnswerStoresNothing() {
        // Both bodies are served with HTTP 200, so any rejection has to come from reading the
        // body: a non-zero code in valid JSON, then HTML that is not JSON.
        for (answer in listOf("{\"code\":100500,\"msg\":\"busy\",\"data\":null}", "<html>bad gateway</html>")) {
            // A new server on a free port for each answer; port 0 lets the system choose.
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/") { ex ->
                val bytes = answer.toByteArray()
                ex.sendResponseHeaders(200, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            server.start()
            try {
                rerunStartupAt("http://127.0.0.1:${server.address.port}")
            } finally {
                // Stopped with no delay inside finally, so a failed check cannot leave the server
                // running.
                server.stop(0)
            }
        }
    }

    /**
     * Returns the loaded ad data, or null when the load reports failure. The string "failed" marks
     * a failure, so the wait ends on either outcome and the safe cast turns that string into null.
     */
    private fun load(activity: BaseActivity, request: String): AdManager.CallbackData? {
        var result: Any? = null
        AdManager.loadAd(activity, request, object : AdManager.PlacementCallback {
            override fun onSuccess(data: AdManager.CallbackData) { result = data }
            override fun onFailure() { result = "failed" }
        })
        waitUntil(what = "ad result") { result != null }
        return result as? AdManager.CallbackData
    }

    /**
     * The cached config is nulled so the next load reads the JSON just written. Loaded ads are
     * cleared so an ad preloaded under an earlier config cannot be returned.
     */
    private fun useAdConfig(json: String) {
        AdConfigManager.getPrefs().edit().putString("adConfig", json).commit()
        AdConfigManager.adConfig = null
        AdManager.loadedAds.clear()
    }

    /**
     * Builds one enabled placement with a show interval of 0 and one preload; only the type, id,
     * daily limit and load timeout vary.
     */
    private fun placement(type: String, id: String, limit: Int, timeout: Int = 5000) =
        "{\"ad_id\":\"$id\",\"ad_name\":\"n\",\"ad_type\":\"$type\",\"daily_show_limit\":$limit,\"enable\":true," +
            "\"load_timeout\":$timeout,\"platform\":\"admob\",\"preload_count\":1,\"show_time_interval\":0}"

    @Test
    fun adWaterfallSkipsAFailedBannerAndStopsAtTheDailyLimit() {
        // Waits for start-up's own ad config, so it cannot overwrite the configs written below.
        waitUntil(what = "ad config") { AdConfigManager.getPrefs().contains("adConfig") }
        val activity = Robolectric.buildActivity(SplashActivity::class.java).get() as BaseActivity
        // A config that does not parse makes even a known request fail, and load then returns
        // null.
        useAdConfig("{not json")
        assertNull(load(activity, "unlock_answer"))
        // Waterfall "test" tries placement b first: a banner with an empty ad id. Then it tries r:
        // a rewarded ad with a daily limit of 1.
        useAdConfig(
            "{\"code\":0,\"data\":{\"waterfalls\":{\"test\":{\"flow\":[{\"placement\":\"b\"},{\"placement\":\"r\"}]}}," +
                "\"placements\":{\"b\":${placement("banner", "", 5)},\"r\":${placement("rewarded", "rw-1", 1)}}}}"
        )
        val first = load(activity, "test")!!
        // Getting r means the failed banner was skipped rather than ending the waterfall.
        assertEquals("r", first.placementId)
        var closed = false
        AdManager.showAd(activity, first.ad, "test", "r", object : AdManager.InterstitialController {
            override fun show() {}
            override fun close() { closed = true }
            override fun onDismiss() {}
        })
        waitUntil(what = "ad closed") { closed }
        // Runs the main-thread work that the show and close posted, such as counting the show,
        // before the next load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Drops any ad preloaded after the show, so the next load has to go through the limit
        // check.
        AdManager.loadedAds.clear()
        // shown once against a daily limit of 1: no placement of the waterfall may load again today
        assertNull(load(activity, "test"))
        // a new day clears the counts of every placement, not only of the first one asked
        AdConfigManager.getPrefs().edit().putString("day", "2000-01-01").commit()
        assertEquals("r", load(activity, "test")?.placementId)
    }

    @Test
    fun eachAdLoadEndsInOneResult() {
        waitUntil(what = "ad config") { AdConfigManager.getPrefs().contains("adConfig") }
        val activity = Robolectric.buildActivity(SplashActivity::class.java).get() as BaseActivity
        val results = ArrayList<String>()
        val callback = object : AdManager.PlacementCallback {
            override fun onSuccess(data: AdManager.CallbackData) { results.add(data.placementId) }
            override fun onFailure() { results.add("failed") }
        }
        // Asked again while the first waterfall is loading: only the newest one runs on.
        useAdConfig(
            "{\"code\":0,\"data\":{\"waterfalls\":{\"test\":{\"flow\":[{\"placement\":\"b\"},{\"placement\":\"r\"}]}}," +
                "\"placements\":{\"b\":${placement("banner", "", 5)},\"r\":${placement("rewarded", "rw-1", 5)}}}}"
        )
        AdManager.loadAd(activity, "test", callback)
        AdManager.loadAd(activity, "test", callback)
        // Advancing the looper by one second lets both requests run to the end. A single "r" shows
        // that the first request reported neither success nor failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("r"), results)
        // A native ad that fills after its load timeout has reported failure is dropped.
        results.clear()
        // A load timeout of 0 makes the timeout fire before the native ad can fill.
        useAdConfig(
            "{\"code\":0,\"data\":{\"waterfalls\":{\"test\":{\"flow\":[{\"placement\":\"n\"}]}}," +
                "\"placements\":{\"n\":${placement("native_advanced", "nat-1", 5, 0)}}}}"
        )
        AdManager.loadAd(activity, "test", callback)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Exactly one entry: the timeout's failure, with no later success for n.
        assertEquals(listOf("failed"), results)
    }
}
