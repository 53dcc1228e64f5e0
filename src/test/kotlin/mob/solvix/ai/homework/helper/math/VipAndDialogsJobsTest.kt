/*
 * Drives the paywall VipActivity and the shared dialogs through their views under Robolectric. It
 * checks preferences, toasts, started activities and requests that reach TestBackend. host gives
 * each dialog a fresh EmptyActivity, show adds a dialog and idles the main looper, tap clicks a
 * view inside it and idles again, and shown lists the dialogs that are visible. The plan cards are
 * read through card, price and title, which walk fixed child indexes, so they depend on the card
 * layout. The purchase tests turn on BillingClient.testPaid, and one points "service.url" at a
 * local HttpServer; both are restored in finally.
 */
package mob.solvix.ai.homework.helper.math

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.api.SolveHelper
import app.base.BaseDialog
import app.dialog.FeedbackDialog
import app.dialog.LoadingDialog
import app.dialog.NoNetDialog
import app.dialog.RateDialog
import app.dialog.ServerErrorDialog
import app.dialog.WatchAdDialog
import app.dialog.WatchAdFirstTipDialog
import com.android.billingclient.api.BillingClient
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.EmptyActivity
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import mob.solvix.ai.homework.helper.math.support.TestBackend
import mob.solvix.ai.homework.helper.math.support.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.time.Duration

/** The paywall and the shared dialogs, driven as a person uses them. */
@RunWith(RobolectricTestRunner::class)
class VipAndDialogsJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Started before any test of the class, so start-up and the dialogs' requests reach
            // it.
            TestBackend.start()
        }
    }

    private val app get() = App.appContext as Application
    private val prefs get() = app.getSharedPreferences("set_tool", 0)

    /**
     * Runs every main-looper task that is due now, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup takes the activity through resume, so a dialog can be shown on it.
     */
    private fun host(): FragmentActivity = Robolectric.buildActivity(EmptyActivity::class.java).setup().get()

    private fun show(host: FragmentActivity, dialog: BaseDialog): BaseDialog {
        dialog.show(host.supportFragmentManager, "")
        // Idling lets the fragment transaction run, so the dialog and its views exist before any
        // tap.
        idle()
        return dialog
    }

    /**
     * requireDialog throws when the fragment has no dialog, so a tap on a closed dialog fails the
     * test.
     */
    private fun tap(dialog: DialogFragment, id: Int) {
        dialog.requireDialog().findViewById<View>(id).performClick()
        idle()
    }

    private fun shown(host: FragmentActivity) =
        host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    private fun products() {
        idle()
        // Fetches the list directly, so the paywall finds its products without waiting for
        // start-up.
        runBlocking { SolveHelper.fetchProductList() }
        assertTrue(prefs.getString("p", "")!!.contains("math_vip_yearly"))
    }

    private fun vip(): VipActivity {
        val intent = Intent(app, VipActivity::class.java).putExtra("reason", "setting").putExtra("fromPage", "")
        return Robolectric.buildActivity(VipActivity::class.java, intent).setup().get()
    }

    /**
     * Takes the i-th card in llPriceContain, lets price or title pick the view inside it, and
     * reads that view as a TextView.
     */
    private fun card(vip: VipActivity, i: Int, text: (RelativeLayout) -> View) =
        (text(vip.findViewById<LinearLayout>(R.id.llPriceContain).getChildAt(i) as RelativeLayout) as TextView).text.toString()

    /**
     * Card child 0 is a LinearLayout; its child 1 holds the price text as its first child.
     */
    private fun price(rl: RelativeLayout) = ((rl.getChildAt(0) as LinearLayout).getChildAt(1) as RelativeLayout).getChildAt(0)
    /**
     * The title is child 2 of the LinearLayout found through card child 0, then that layout's
     * child 0.
     */
    private fun title(rl: RelativeLayout) = (((rl.getChildAt(0) as LinearLayout).getChildAt(0) as RelativeLayout).getChildAt(0) as LinearLayout).getChildAt(2)

    @Test
    fun vipScreenShowsPlansSelectsBuysUnpaidAndCloses() {
        prefs.edit().putBoolean("v", false).commit()
        products()
        val vip = vip()
        // billingResult is set once the plans are loaded, so the cards are filled from then on.
        waitUntil(what = "the plans") { vip.billingResult != null }
        // Prices come from the billing stand-in's catalogue, reworked by each plan's rule.
        assertEquals("Weekly", card(vip, 0, ::title))
        assertEquals("$4.99/week", card(vip, 0, ::price))
        assertEquals("Monthly", card(vip, 1, ::title))
        assertEquals("$9.99/month", card(vip, 1, ::price))
        assertEquals("Yearly", card(vip, 2, ::title))
        // The yearly card shows 29.99 over 52 weeks: 0.5767 rounds to $0.58.
        assertEquals("$0.58/week", card(vip, 2, ::price))
        // The yearly plan, index 2, is selected when the screen opens.
        assertEquals(2, vip.selectedIndex)
        // Select the weekly plan, then buy: the stand-in answers unpaid.
        vip.findViewById<LinearLayout>(R.id.llPriceContain).getChildAt(0).performClick()
        waitUntil(what = "the weekly plan") { vip.billingResult?.productId == "math_vip_weekly" }
        assertEquals(0, vip.selectedIndex)
        vip.findViewById<View>(R.id.tvBuy).performClick()
        // An unpaid result shows this toast, and VIP stays off with the screen still open.
        waitUntil(what = "the failure toast") { ShadowToast.getTextOfLatestToast() == "payment failed" }
        assertFalse(prefs.getBoolean("v", true))
        assertFalse(vip.isFinishing)
        vip.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(vip.isFinishing)
    }

    @Test
    fun paidPurchaseIsVerifiedUnderTheLoadingDialogAndRefusedByTheServer() {
        prefs.edit().putBoolean("v", false).commit()
        products()
        val vip = vip()
        waitUntil(what = "the plans") { vip.billingResult != null }
        // Clears requests so the order check sees only this purchase.
        TestBackend.server.clearRequests()
        val loading = ArrayList<Boolean>()
        val seen = object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: androidx.fragment.app.FragmentManager, f: androidx.fragment.app.Fragment) {
                // Records, for each loading dialog that starts, whether it shows "Processing".
                if (f is LoadingDialog) loading.add(f.requireDialog().findViewById<TextView>(R.id.tvMsg).text == "Processing")
            }
        }
        // false: only fragments of this activity's own manager are watched, not nested ones.
        vip.supportFragmentManager.registerFragmentLifecycleCallbacks(seen, false)
        BillingClient.testPaid = true
        try {
            vip.findViewById<View>(R.id.tvBuy).performClick()
            waitUntil(what = "the verification") { TestBackend.server.requests("product/order/verify").isNotEmpty() }
            // Done only when a loading dialog has been seen, its instance has been cleared, and no
            // dialog is left visible.
            waitUntil(what = "the loading dialog to close") { loading.isNotEmpty() && LoadingDialog.instance == null && shown(vip).isEmpty() }
        } finally {
            BillingClient.testPaid = false
        }
        // Exactly one loading dialog was started, and it said "Processing".
        assertEquals(listOf(true), loading)
        val order = TestBackend.server.requests("product/order/verify")[0].body
        // The order is for the yearly plan, the one selected when the screen opens.
        assertTrue(order, order.contains("math_vip_yearly"))
        // The server refuses every order: VIP stays off and no success is reported.
        assertFalse(prefs.getBoolean("v", true))
        assertFalse(vip.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast() != "payment successful")
    }

    @Test
    fun paidPurchaseConfirmedByAServerTurnsVipOnAndClosesTheScreen() {
        products()
        val vip = vip()
        waitUntil(what = "the plans") { vip.billingResult != null }
        // A server of this test's own that confirms every order (the local backend never does).
        val confirming = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        confirming.createContext("/") { ex ->
            val bytes = "{\"code\":0,\"msg\":\"ok\"}".toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        confirming.start()
        val real = System.getProperty("service.url")
        System.setProperty("service.url", "http://127.0.0.1:${confirming.address.port}")
        BillingClient.testPaid = true
        try {
            vip.findViewById<View>(R.id.tvBuy).performClick()
            // A confirmed order closes the screen, turns on VIP, and shows the success toast.
            waitUntil(what = "the screen to close") { vip.isFinishing }
        } finally {
            BillingClient.testPaid = false
            System.setProperty("service.url", real)
            confirming.stop(0)
        }
        assertTrue(prefs.getBoolean("v", false))
        assertEquals("payment successful", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun vipScreenWithoutProductsOrNetworkOffersRetry() {
        // Waits for start-up's list first, so it cannot refill "p" after the clear below.
        waitUntil(what = "the start-up product list") { prefs.getString("p", "")!!.isNotEmpty() }
        prefs.edit().putString("p", "").commit()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Saved to restore the network later; null marks the device as offline.
        val net = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val vip = vip()
        // With no products and no network, the only dialog is a NoNetDialog that cannot be
        // dismissed by cancelling.
        var noNet = shown(vip).single() as NoNetDialog
        assertFalse(noNet.isCancelable)
        // The screen fetches the product list again while the dialog is open.
        waitUntil(what = "the refetched product list") { prefs.getString("p", "")!!.contains("math_vip_weekly") }
        // Products, but still offline: the retry brings the dialog back.
        tap(noNet, R.id.tvTry)
        // A retry while still offline replaces the dialog with a new instance, which !== tells
        // apart from the old one.
        waitUntil(what = "the dialog again") { shown(vip).singleOrNull()?.let { it !== noNet } == true }
        noNet = shown(vip).single() as NoNetDialog
        shadowOf(cm).setActiveNetworkInfo(net)
        tap(noNet, R.id.tvTry)
        // Online again, the retry loads the plans and leaves no dialog.
        waitUntil(what = "the plans after retry") { vip.billingResult != null }
        assertTrue(shown(vip).isEmpty())
        assertEquals("Weekly", card(vip, 0, ::title))
    }

    @Test
    fun rateDialogLowStarsLeadToFeedbackHighStarsToTheStore() {
        // Cleared first, so the star tap below is what sets it.
        prefs.edit().putBoolean("isRate", false).commit()
        var h = host()
        val rate = show(h, RateDialog())
        tap(rate, R.id.ivStar2)
        assertTrue(prefs.getBoolean("isRate", false))
        // The next dialog opens after a delay; advancing the clock by 600 ms lets it appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val feedback = shown(h).single()
        // Two stars leads to a feedback form that can be cancelled.
        assertTrue(feedback is FeedbackDialog && feedback.cancelable)

        h = host()
        tap(show(h, RateDialog()), R.id.ivStar5)
        // Cleared before the delay, so the next started activity is the one the five-star tap
        // opens.
        shadowOf(app).clearNextStartedActivities()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The store link ends with this app's package name, and the host then finishes.
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.endsWith("id=" + app.packageName))
        assertTrue(h.isFinishing)

        h = host()
        tap(show(h, RateDialog()), R.id.ivClose)
        // Close finishes the host and leaves no dialog.
        assertTrue(h.isFinishing && shown(h).isEmpty())
    }

    @Test
    fun feedbackRefusesEmptyTextAndSendsText() {
        // Waits until login has stored u_id before the feedback is sent.
        waitUntil(what = "login") { prefs.getString("u_id", "")!!.isNotEmpty() }
        TestBackend.server.clearRequests()
        val h = host()
        val dialog = show(h, FeedbackDialog(true))
        val input = dialog.requireDialog().findViewById<EditText>(R.id.etInput)
        // Text of spaces alone counts as empty: the toast asks for feedback and the form stays
        // open.
        input.setText("   ")
        tap(dialog, R.id.tvConfirm)
        assertEquals("Please enter feedback", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.dialog!!.isShowing)
        input.setText("Step 3 is unclear")
        tap(dialog, R.id.tvConfirm)
        assertEquals("Thanks for your feedback.", ShadowToast.getTextOfLatestToast())
        // Sending closes the form and finishes the host.
        assertTrue(h.isFinishing && shown(h).isEmpty())
        val sent = TestBackend.server.awaitRequest("feedback/commit", 1, 10000)!!
        // The text travels in the "request" field of the recorded request.
        assertTrue(sent.fields["request"]!!.contains("Step 3 is unclear"))

        // Cancel on a non-cancelable form only closes the form.
        val h2 = host()
        tap(show(h2, FeedbackDialog()), R.id.tvCancel)
        assertTrue(shown(h2).isEmpty() && !h2.isFinishing)
    }

    @Test
    fun watchAdDialogOffersSubscribeOrAdAndTheTrialTipOnce() {
        val watched = ArrayList<String>()
        val callback = object : WatchAdDialog.Callback {
            override fun onWatchAd() { watched.add("ad") }
        }
        // A non-VIP user sees the subscribe button and not the single watch-ad button.
        prefs.edit().putBoolean("v", false).commit()
        var h = host()
        var d = show(h, WatchAdDialog("fromInput", callback))
        val view = d.requireDialog()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rlSubscribe).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.rlSingleWatchAd).visibility)
        shadowOf(app).clearNextStartedActivities()
        // Subscribe opens the paywall with reason "unlock" and the page passed to the dialog.
        tap(d, R.id.rlSubscribe)
        val paywall = shadowOf(app).nextStartedActivity
        assertEquals(VipActivity::class.java.name, paywall.component!!.className)
        assertEquals("unlock", paywall.getStringExtra("reason"))
        assertEquals("fromInput", paywall.getStringExtra("fromPage"))
        // Watching the ad calls back once and closes the dialog.
        tap(d, R.id.rlWatchAd)
        assertEquals(listOf("ad"), watched)
        assertTrue(shown(h).isEmpty())

        // A VIP user in trial with no quota left gets the one-time tip instead.
        prefs.edit().putBoolean("v", true).putBoolean("inTrial", true).putInt("apiUseCount", 1000)
            .putBoolean("watchAdFirstTip", true).commit()
        h = host()
        show(h, WatchAdDialog("fromCrop", callback))
        // The tip is the only dialog shown, and showing it clears its flag.
        val tip = shown(h).single()
        assertTrue(tip is WatchAdFirstTipDialog)
        assertFalse(prefs.getBoolean("watchAdFirstTip", true))
        // The tip's button calls the same callback, bringing the count to 2.
        tap(tip, R.id.rlSingleWatchAd)
        assertEquals(2, watched.size)
        assertTrue(shown(h).isEmpty())
        // Next time: the dialog itself, with the single watch-ad button.
        d = show(h, WatchAdDialog("fromCrop", callback))
        // With the flag now off, the dialog itself opens, in its single-button form.
        assertEquals(View.GONE, d.requireDialog().findViewById<View>(R.id.rlSubscribe).visibility)
        tap(d, R.id.rlSingleWatchAd)
        assertEquals(3, watched.size)
        assertTrue(shown(h).isEmpty())
        // Puts VIP, trial and the use count back to non-VIP values.
        prefs.edit().putBoolean("v", false).putBoolean("inTrial", false).putInt("apiUseCount", 0).commit()
    }

    @Test
    fun serverErrorRetryClosesTheDialogAndRetries() {
        var retried = 0
        val h = host()
        val d = show(h, ServerErrorDialog(object : ServerErrorDialog.Callback {
            override fun onRetry() { retried++ }
        }))
        tap(d, R.id.tvTry)
        // One tap retries once and closes the dialog.
        assertEquals(1, retried)
        assertTrue(shown(h).isEmpty())
    }
}
