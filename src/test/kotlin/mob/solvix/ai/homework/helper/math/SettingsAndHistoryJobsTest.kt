/*
 * Tests the settings, history, FAQ, log and small info screens, each built directly with
 * Robolectric.buildActivity. Every tap goes through the private tap: it clears recorded starts,
 * clicks, idles the main looper and returns the next started Intent or null, so each check sees
 * only what that one tap started. rows measures and lays out a RecyclerView at a fixed size so its
 * row views exist to inspect. The backend is started once per class, and tests wait for the values
 * the app stores after its startup requests.
 */
package mob.solvix.ai.homework.helper.math

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.HistoryRepository
import app.api.SolveHelper
import app.api.uploadFile
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.db.History
import com.garvevel.ai.homework.helper.math.ui.activity.ContactActivity
import com.garvevel.ai.homework.helper.math.ui.activity.EmptyActivity
import com.garvevel.ai.homework.helper.math.ui.activity.FAQActivity
import com.garvevel.ai.homework.helper.math.ui.activity.HistoryActivity
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import com.garvevel.ai.homework.helper.math.ui.activity.LogActivity
import com.garvevel.ai.homework.helper.math.ui.activity.SettingActivity
import com.garvevel.ai.homework.helper.math.ui.activity.TestAdActivity
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity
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
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Settings, history and the info screens, driven as a person uses them. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndHistoryJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            TestBackend.start()
        }
    }

    /**
     * Getters re-read App.appContext on each access, so every test uses the application built for
     * it.
     */
    private val app get() = App.appContext
    private val prefs get() = app.getSharedPreferences("set_tool", 0)

    /**
     * setup takes the activity through create, start and resume before returning it.
     */
    private fun settings(): Activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /** Taps [id] on [activity] and returns what that started. */
    private fun tap(activity: Activity, id: Int): Intent? = tap(activity.window.decorView, id)

    /**
     * Clearing first means a start left over from an earlier tap is never returned. Idling runs
     * the work the click posts, and a null result means nothing was started.
     */
    private fun tap(root: View, id: Int): Intent? {
        shadowOf(app as android.app.Application).clearNextStartedActivities()
        root.findViewById<View>(id).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return shadowOf(app as android.app.Application).nextStartedActivity
    }

    private fun rows(rv: RecyclerView): List<View> {
        // A list is not laid out until it is measured, so this forces one pass at 1080 px wide and
        // at most 4000 px tall. Only rows that fit in that height are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    @Test
    fun historyListsSessionsWithThumbnailsReopensAndDeletes() {
        // History is cleared first so the row counts below start from zero.
        LitePal.deleteAll(History::class.java, "1=1")
        // The upload and the contact mail below run only after login has stored u_id.
        waitUntil(what = "login") { prefs.getString("u_id", "")!!.isNotEmpty() }
        HistoryRepository.saveQuestion("Math", "s-text", true, "What is 2+3?")
        val jpeg = File(app.cacheDir, "q.jpeg")
        jpeg.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // uploadFile is a suspend function, so runBlocking waits for the URL it returns; the URL
        // also serves as the failure message.
        val url = runBlocking { uploadFile(null, jpeg, null, "s-img") }
        assertTrue(url, url.isNotEmpty())
        // This session is saved after the text one, so the list shows it first.
        HistoryRepository.saveHistory("Physics", "s-img", true, "", url, "", "", 0f, 0f, 1f, 1f, 1)

        val started = tap(settings(), R.id.rlHistory)!!
        assertEquals(HistoryActivity::class.java.name, started.component!!.className)
        // The started intent is passed on, so HistoryActivity gets the same extras the settings
        // sent.
        val history = Robolectric.buildActivity(HistoryActivity::class.java, started).setup().get()
        val rv = history.findViewById<RecyclerView>(R.id.recyclerview)
        var list = rows(rv)
        assertEquals(2, list.size)
        // Most recent session first: the photo row, then the typed one.
        assertEquals("Physics", list[0].findViewById<TextView>(R.id.tvType).text)
        assertEquals("What is 2+3?", list[1].findViewById<TextView>(R.id.tvContent).text)
        val thumb = list[0].findViewById<ImageView>(R.id.ivImg)
        assertEquals(View.VISIBLE, thumb.visibility)
        // The thumbnail loads asynchronously, so the test polls until a BitmapDrawable with a
        // bitmap is set.
        waitUntil(what = "the thumbnail") { (thumb.drawable as? BitmapDrawable)?.bitmap != null }
        assertEquals(View.GONE, history.findViewById<View>(R.id.llNoMsg).visibility)

        // Re-open the typed session in the chat screen.
        val reopen = tap(list[1], R.id.llContent)!!
        assertEquals(InputActivity::class.java.name, reopen.component!!.className)
        assertEquals("s-text", reopen.getStringExtra("session"))
        assertEquals("Math", reopen.getStringExtra("type"))
        assertEquals("fromHistory", reopen.getStringExtra("fromPage"))

        // Delete both: rows go with no confirmation, then the empty state shows.
        tap(list[0], R.id.rlDelete)
        // rows is read again after each delete, because earlier row views may have been recycled
        // or removed.
        list = rows(rv)
        assertEquals(1, list.size)
        assertTrue(HistoryRepository.getHistoryBySession("s-img").isEmpty())
        tap(list[0], R.id.rlDelete)
        assertEquals(0, rows(rv).size)
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.llNoMsg).visibility)
        tap(history, R.id.ivBack)
        assertTrue(history.isFinishing)
    }

    @Test
    fun settingsEntriesLeadWhereTheirCodeSays() {
        // The contact mail body includes u_id, so login must have finished.
        waitUntil(what = "login") { prefs.getString("u_id", "")!!.isNotEmpty() }
        val s = settings()
        assertEquals(FAQActivity::class.java.name, tap(s, R.id.rlFaq)!!.component!!.className)
        assertEquals(LogActivity::class.java.name, tap(s, R.id.rlLog)!!.component!!.className)
        // Privacy and terms start view intents whose data is a fixed Uri; only that data is
        // checked.
        assertEquals(Uri.parse("https://www.studio.example/privacy"), tap(s, R.id.rlPrivacy)!!.data)
        assertEquals(Uri.parse("https://www.studio.example/term-user"), tap(s, R.id.rlTerm)!!.data)
        // Contact us: a mail to support with the account id, the user kind and the join date.
        val mail = tap(s, R.id.rlContact)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:contact@appmaker.example", mail.dataString)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains("Account id:" + prefs.getString("u_id", "")) && body.contains("User:Normal") && body.contains("Join Date:"))
        // With no email app installed, it opens nothing and the settings stay.
        shadowOf(s.application).checkActivities(true)
        assertNull(tap(s, R.id.rlContact))
        shadowOf(s.application).checkActivities(false)
        // Ad inspector (hidden entry).
        tap(s, R.id.rlStartCheck)
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast())
        tap(s, R.id.ivBack)
        assertTrue(s.isFinishing)
    }

    @Test
    fun settingsVipEntryOpensThePaywallOnlyWithProductsAndNetwork() {
        // Once the start-up fetch has stored the products, they are dropped.
        waitUntil(what = "the start-up product list") { prefs.getString("p", "")!!.isNotEmpty() }
        // commit writes both values synchronously, so the settings screen reads them on the next
        // tap.
        prefs.edit().putString("p", "").putBoolean("v", false).commit()
        val s = settings()
        // No products: the no-network dialog, and a refetch that stores them.
        assertNull(tap(s, R.id.rlVip))
        assertNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tvTry))
        // The tap also starts a refetch, and the retry only counts once the list includes
        // math_vip_weekly.
        waitUntil(what = "the product list") { prefs.getString("p", "")!!.contains("math_vip_weekly") }
        // Its retry now opens the paywall from the settings.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvTry).performClick()
        val vip = shadowOf(app as android.app.Application).nextStartedActivity!!
        assertEquals(VipActivity::class.java.name, vip.component!!.className)
        assertEquals("setting", vip.getStringExtra("reason"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Offline: the dialog again, no paywall.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The current network is saved so it can be restored; setting null makes the device look
        // offline.
        val net = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        assertNull(tap(s, R.id.rlVip))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        shadowOf(cm).setActiveNetworkInfo(net)
        // A VIP user gets nothing.
        ShadowDialog.getLatestDialog().dismiss()
        prefs.edit().putBoolean("v", true).commit()
        // reset clears the recorded dialogs, so the null below proves this tap showed none.
        ShadowDialog.reset()
        assertNull(tap(s, R.id.rlVip))
        assertNull(ShadowDialog.getLatestDialog())
        // The flag is set back so later tests are not affected.
        prefs.edit().putBoolean("v", false).commit()
    }

    @Test
    fun faqShowsNineQuestionsEachWithItsAnswer() {
        val faq = Robolectric.buildActivity(FAQActivity::class.java).setup().get()
        val list = rows(faq.findViewById(R.id.recyclerview))
        // All nine rows fit in the 4000 px layout, so the count covers the whole list.
        assertEquals(9, list.size)
        assertEquals("Can I use Garvevel for quizzes and exams?", list[0].findViewById<TextView>(R.id.tvTitle).text)
        assertTrue(list[0].findViewById<TextView>(R.id.tvContent).text.startsWith("It is important to note"))
        assertEquals("Up to what difficulty of questions can it help with?", list[8].findViewById<TextView>(R.id.tvTitle).text)
        assertTrue(list[8].findViewById<TextView>(R.id.tvContent).text.contains("K-12"))
        tap(faq, R.id.ivBack)
        assertTrue(faq.isFinishing)
    }

    @Test
    fun logIsSharedThroughTheFileProvider() {
        val log = Robolectric.buildActivity(LogActivity::class.java).setup().get()
        val share = tap(log, R.id.tvExport)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // A content Uri, not a file path: its path ends with the log's file name, and the read
        // grant flag lets the receiving app open it.
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertTrue(uri.toString(), uri.path!!.endsWith("/test_log.txt"))
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Setting up the log screen also creates this folder in filesDir.
        assertTrue(File(app.filesDir, "app_test_log_folder").isDirectory)
    }

    @Test
    fun developerAndContactScreensOpenAndClose() {
        // Setup alone must not make TestAdActivity finish itself.
        val testAd = Robolectric.buildActivity(TestAdActivity::class.java).setup().get()
        assertFalse(testAd.isFinishing)
        val empty = Robolectric.buildActivity(EmptyActivity::class.java).setup().get()
        // The first child of the content frame is the layout root, which must be a RelativeLayout.
        assertTrue(empty.findViewById<View>(android.R.id.content).let { it as android.view.ViewGroup }.getChildAt(0) is android.widget.RelativeLayout)
        val contact = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        tap(contact, R.id.ivBack)
        assertTrue(contact.isFinishing)
    }
}
