/*
 * Exercises the start-up and background jobs that App.onCreate begins against the shared
 * TestBackend, which records each request together with its device id. Because the backend is
 * shared, the me getter waits for the device id the app stored in "device_sp", and mine picks out
 * only this device's requests. Each test then checks the effects: the "set_tool" preferences,
 * AdConfigManager's preferences, the LitePal tables EventDb and User, the billing client and
 * AdManager. The main looper is advanced by hand through Robolectric's shadow wherever the event
 * sync, delayed work or ad callbacks are posted to it.
 */
package mob.solvix.ai.homework.helper.math

import android.os.Looper
import app.ads.AdConfigManager
import app.ads.AdManager
import app.ads.AnalyticsTracker
import app.ads.Buy
import app.analytics2.EventSyncScheduler
import app.analytics2.syncUser
import app.callbacks.startChatCoroutine
import com.android.billingclient.api.BillingClient
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import com.garvevel.ai.homework.helper.math.db.EventDb
import com.garvevel.ai.homework.helper.math.db.User
import com.garvevel.ai.homework.helper.math.push.MyFirebaseMessagingService
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import com.garvevel.ai.homework.helper.math.ui.activity.SplashActivity
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import device.Device as Phone
import android.content.Intent
import backend.RecordedRequest
import kotlinx.coroutines.runBlocking
import mob.solvix.ai.homework.helper.math.support.TestBackend
import mob.solvix.ai.homework.helper.math.support.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/** The start-up and background jobs, from App.onCreate against the local backend. */
@RunWith(RobolectricTestRunner::class)
class StartupJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Started before any test of the class, so each test's start-up requests reach it.
            TestBackend.start()
        }
    }

    private val server get() = TestBackend.server
    private val prefs get() = App.appContext.getSharedPreferences("set_tool", 0)
    /** The device id that the app made at start-up; read, not made here, so the two can't race. */
    private val me: String
        get() {
            // Read through a lambda so that each check of the wait sees the current stored value.
            val stored = { App.appContext.getSharedPreferences("device_sp", 0).getString("uid", "")!! }
            waitUntil(what = "the device id") { stored().isNotEmpty() }
            return stored()
        }

    /** The count-th request of this test's device to a path. */
    private fun mine(pathEnd: String, count: Int = 1, what: String = pathEnd): RecordedRequest {
        // Waits until the backend holds at least count requests from this device to the path.
        // Requests from other devices are ignored.
        waitUntil(what = what) { server.requests(pathEnd).count { it.deviceId == me } >= count }
        // count is 1-based: count 2 returns index 1, the second matching request.
        return server.requests(pathEnd).filter { it.deviceId == me }[count - 1]
    }

    @Test
    fun appStartConnectsBillingSchedulesSyncAndLaunchesTheSplash() {
        val phone = Phone().launch()
        assertTrue(phone.top() is SplashActivity)
        assertTrue(App.currActivity is SplashActivity)
        // Billing must already be connected by start-up, and message 0 on the sync handler shows
        // an upload is scheduled but has not run yet.
        assertTrue(Buy.billingClient.isReady)
        assertTrue(EventSyncScheduler.syncHandler.hasMessages(0))
        // Start-up stores an empty string here; with a null default, an absent key would fail this
        // check.
        assertEquals("", prefs.getString("currFuncType", null))
    }

    @Test
    fun deviceLoginStoresTheServersUid() {
        // Waits for the login request itself before waiting for its stored result.
        mine("login/device")
        waitUntil(what = "u_id") { prefs.getString("u_id", "")!!.isNotEmpty() }
        assertEquals(server.uidOf(me), prefs.getString("u_id", ""))
    }

    @Test
    fun statusListSetsVipAndTrialOff() {
        // Both flags are seeded true, so the wait below passes only once the status answer has
        // turned them off.
        prefs.edit().putBoolean("v", true).putBoolean("inTrial", true).commit()
        mine("status/list")
        waitUntil(what = "v off") { !prefs.getBoolean("v", true) && !prefs.getBoolean("inTrial", true) }
    }

    @Test
    fun useCountIsStoredAfterLoginAndAfterAnAnswer() {
        mine("api/limit/query")
        waitUntil(what = "apiUseCount") { prefs.contains("apiUseCount") }
        // Start-up's first query stores 0 for a new device.
        assertEquals(0, prefs.getInt("apiUseCount", -1))
        // The server reports the uses of a device on a plan under that plan; the app sums the trial's.
        server.setPlan(me, "trial")
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        main.sessionId = "s-count"
        main.lastQuestion = "What is 6*7?"
        runBlocking { startChatCoroutine(main) }
        // count 2: the query sent after the answer, not the one from start-up.
        mine("api/limit/query", 2)
        waitUntil(what = "count 1") { prefs.getInt("apiUseCount", 0) == 1 }
        // The backend's count for this device agrees with the stored one.
        assertEquals(1, server.useCount(me))
    }

    @Test
    fun remoteConfigModulesAreStored() {
        // All five keys come from separate config answers, so the checks below wait until every
        // one has arrived.
        waitUntil(what = "config") {
            prefs.contains("languageList") && prefs.contains("limitData") && prefs.contains("funcConfig") &&
                prefs.contains("firstShowDiscount") && AdConfigManager.getPrefs().contains("adConfig")
        }
        assertTrue(prefs.getString("languageList", "")!!.contains("English"))
        // The limit module's value as stored by start-up.
        assertEquals(500, prefs.getInt("maxInput", 0))
        assertTrue(prefs.getString("funcConfig", "")!!.contains("question_type"))
        assertTrue(AdConfigManager.getPrefs().getString("adConfig", "")!!.contains("rewarded_unlock_admob"))
    }

    @Test
    fun productListIsStoredAndPricedFromTheStore() {
        waitUntil(what = "p") { prefs.getString("p", "")!!.contains("math_vip_weekly") }
        runBlocking {
            // The weekly plan is shown at the store's price unchanged.
            assertEquals("$4.99", Buy.getFormatPrice("math_vip_weekly@weekly"))
            // 29.99 a year shown per week (divide by 52)
            assertEquals("$0.58", Buy.getFormatPrice("math_vip_yearly@yearly#yearly-trial"))
        }
    }

    @Test
    fun eventsAreUploadedInABatchAfterTenSecondsAndDeletedAndTheUserIsSynced() {
        // The event is written to EventDb at once; it is uploaded only later.
        AnalyticsTracker.logEvent("startup_test_event", mapOf("k" to "v"))
        assertTrue(LitePal.where("1=1").find(EventDb::class.java).any { it.event.contains("startup_test_event") })
        // Advancing the main looper by ten seconds runs the scheduled sync.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val sent = mine("analytics/v3/events", what = "events upload")
        assertTrue(sent.body, sent.body.contains("startup_test_event") && sent.body.contains("\"user_id\""))
        // Rows are removed only after the upload, so the wait confirms that the upload succeeded.
        waitUntil(what = "rows deleted") {
            LitePal.where("1=1").find(EventDb::class.java).none { it.event.contains("startup_test_event") }
        }
        mine("analytics/v3/user")
        waitUntil(what = "user row") { LitePal.where("1=1").find(User::class.java).size == 1 }
        // Info that differs from the last upload is sent once, then matches the newest row.
        LitePal.deleteAll(User::class.java, "1=1")
        // One row with info "{}" is seeded. The first sync differs from it, uploads, and adds a
        // row, which makes 2. The second sync matches that newest row and adds nothing; a second
        // upload would have made 3.
        User().apply { userInfo = "{}" }.save()
        runBlocking { syncUser(); syncUser() }
        assertEquals(2, LitePal.where("1=1").find(User::class.java).size)
    }

    @Test
    fun pushTokenOfTheMessagingStandInIsUploaded() {
        // Opening this screen with these extras leads to the token upload checked below.
        val intent = Intent(App.appContext, InputActivity::class.java)
            .putExtra("type", "General").putExtra("session", "s-token").putExtra("fromPage", "fromHistory")
        Robolectric.buildActivity(InputActivity::class.java, intent).setup()
        // The token sent must be the one FirebaseMessaging reports, tagged with vendor "firebase".
        val sent = mine("push/user/token/add")
        val token = sent.json.getAsJsonArray("tokens")[0].asJsonObject
        assertEquals(FirebaseMessaging.getInstance().token.result, token["token"].asString)
        assertEquals("firebase", token["vendor"].asString)
    }

    @Test
    fun pushMessageDataIsLoggedWithoutTheSendersKeys() {
        val out = ByteArrayOutputStream()
        // System.out is captured and restored in finally, so a failing call cannot leave output
        // redirected.
        val old = System.out
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
                .onMessageReceived(RemoteMessage(mapOf("title" to "Hi", "click_action" to "open", "from" to "1", "google.sent_time" to "2")))
        } finally {
            System.setOut(old)
        }
        val log = out.toString("UTF-8")
        assertTrue(log, log.contains("key=title value=Hi") && log.contains("key=click_action value=open"))
        assertFalse(log, log.contains("key=from") || log.contains("google."))
    }

    @Test
    fun answeredSessionReportIsUploaded() {
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        main.sessionId = "s-report"
        main.lastQuestion = "What is 2+3?"
        runBlocking { startChatCoroutine(main) }
        // The report goes to the file upload path as a file named "result.json".
        val sent = mine("misc/file/upload", what = "report upload")
        assertTrue(sent.files.toString(), sent.files.containsKey("result.json"))
        val item = sent.json.getAsJsonObject("items").getAsJsonObject("result.json")
        assertEquals("solve_text_result", item["template"].asString)
        // The id sent has 32 characters, so it is not the "s-report" id set on the activity.
        assertEquals(32, item.getAsJsonObject("params")["session_id"].asString.length)
    }

    @Test
    fun paidPurchaseIsVerifiedAndTheRefusalKeepsVipOff() {
        waitUntil(what = "billing") { Buy.billingClient.isReady }
        // Product details are fetched from the connected billing client before the purchase can
        // start.
        val details = runBlocking { Buy.getGpProduct("math_vip_weekly@weekly", false) }!!
        val vip = Robolectric.buildActivity(VipActivity::class.java).get()
        var answered = false
        Buy.listener = object : Buy.BuyListener {
            override fun onPurchaseSuccess() {}
            override fun onPurchaseFailure() {}
            // hideLoading is the signal that the verify request has been answered.
            override fun hideLoading() { answered = true }
            override fun showLoading() {}
        }
        // Set only for this block and reset in finally, so no later test inherits a paid result.
        BillingClient.testPaid = true
        try {
            // A launched flow returns true; the order is then sent for verification with its
            // product code and a non-empty receipt.
            assertTrue(Buy.launchBillingFlow2(vip, "math_vip_weekly@weekly", details, "math_vip_weekly", "weekly", null)!!)
            val sent = mine("product/order/verify")
            assertEquals("math_vip_weekly@weekly", sent.jsonString("product_code"))
            assertTrue(sent.jsonString("receipt")!!.isNotEmpty())
        } finally {
            BillingClient.testPaid = false
        }
        waitUntil(what = "verify answered") { answered }
        // Runs the work posted after the answer before VIP is checked.
        shadowOf(Looper.getMainLooper()).idle()
        Buy.listener = null
        // The backend refuses the order, so VIP stays off.
        assertFalse(prefs.getBoolean("v", true))
    }

    @Test
    fun adEngineLoadsShowsAndCountsTheConfiguredPlacement() {
        waitUntil(what = "ad config") { AdConfigManager.getPrefs().contains("adConfig") }
        // The cache and preloaded ads are cleared, so this load reads the config start-up stored
        // and loads from scratch.
        AdConfigManager.adConfig = null
        AdManager.loadedAds.clear()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).get() as BaseActivity
        var loaded: AdManager.CallbackData? = null
        AdManager.loadAd(activity, "unlock_answer", object : AdManager.PlacementCallback {
            override fun onSuccess(data: AdManager.CallbackData) { loaded = data }
            override fun onFailure() {}
        })
        waitUntil(what = "ad loaded") { loaded != null }
        assertEquals("rewarded_unlock_admob", loaded!!.placementId)
        val events = ArrayList<String>()
        AdManager.showAd(activity, loaded!!.ad, "unlock_answer", loaded!!.placementId, object : AdManager.InterstitialController {
            override fun show() { events.add("show") }
            override fun close() { events.add("close") }
            override fun onDismiss() { events.add("reward") }
        })
        waitUntil(what = "ad closed") { "close" in events }
        // The reward comes between the show and the close.
        assertEquals(listOf("show", "reward", "close"), events)
        // One show counts once against the placement's daily limit.
        assertEquals(1, AdConfigManager.getDailyCount("rewarded_unlock_admob"))
        // Showing an ad starts a new preload for the same request.
        waitUntil(what = "preloaded again") { AdManager.loadedAds["unlock_answer"] != null }
    }
}
