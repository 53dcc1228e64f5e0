package mob.solvix.ai.homework.helper.math

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import app.ads.HistoryRepository
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import com.garvevel.ai.homework.helper.math.ui.activity.ScaleCropActivity
import device.Device
import mob.solvix.ai.homework.helper.math.support.TestBackend
import mob.solvix.ai.homework.helper.math.support.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Ask by typing, crop and solve, unlock by an ad, no network during a solve. */
@RunWith(RobolectricTestRunner::class)
class AskAndSolveJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            TestBackend.start()
        }
    }

    private val prefs get() = App.appContext.getSharedPreferences("set_tool", 0)

    /** The camera screen, once the app has logged in and fetched its limits. */
    private fun home(): Device {
        waitUntil(what = "login, status and limits") { prefs.contains("inTrial") && prefs.contains("limitData") }
        val d = Device()
        App.appContext.startActivity(Intent(App.appContext, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        d.pump()
        return d
    }

    private fun waitForScreen(d: Device, text: String) = waitUntil(what = text) { d.pump(); d.screen().contains(text) }

    private fun openPanelAndType(d: Device, text: String) {
        d.tap("ivText")
        d.tap("inputHintLayout")
        d.type("etInput", text)
    }

    private fun picture(name: String, w: Int, h: Int): File {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        Canvas(bmp).drawColor(Color.WHITE)
        val f = File(App.appContext.cacheDir, name)
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return f
    }

    private fun network(on: Boolean) {
        val cm = App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (!on) saved = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(if (on) saved else null)
    }

    /** Answers the album pick that the screen started, as the system picker would. */
    private fun pick(d: Device, image: File) {
        val top = shadowOf(d.top())
        top.receiveResult(top.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        d.pump()
    }

    private var saved: android.net.NetworkInfo? = null

    @Test
    fun typedQuestionFreeUserWatchesAdThenGetsTheAnswer() {
        val d = home()
        openPanelAndType(d, "What is 6*7?")
        d.tap("btnAsk")
        assertTrue(d.screen().contains("dialog WatchAdDialog"))
        assertTrue(TestBackend.server.requests("api/commit").isEmpty())
        // The rewarded ad runs shown, reward, dismissed: the reward lets the question go on. Offline,
        // the solve ends while the processing dialog runs, and the answer screen shows it.
        network(false)
        d.tap("rlWatchAd")
        waitUntil(what = "the answer screen") { d.pump(); d.top() is InputActivity }
        waitForScreen(d, "tvRetry")
        network(true)
        d.tap("tvRetry")
        val session = (d.top() as InputActivity).sessionKey
        waitUntil(what = "the answer") { d.pump(); HistoryRepository.getHistoryBySession(session).size == 2 }
        assertEquals(listOf("What is 6*7?", "Answer: 42\n\n6*7 = 42"), HistoryRepository.getHistoryBySession(session).map { it.msg })
    }

    @Test
    fun typedQuestionVipGoesStraightOnWithinTheInputLimitAndThePanelCloses() {
        val d = home()
        openPanelAndType(d, "x".repeat(600))
        val et = d.find("etInput") as EditText
        // The limit is the server's input_limit, stored as "maxInput".
        assertEquals(500, prefs.getInt("maxInput", 0))
        assertEquals(500, et.text.length)
        assertTrue(et.filters.any { it is InputFilter.LengthFilter && it.max == 500 })
        d.tap("btnCloseInput")
        d.waitFor(400)
        assertEquals(View.GONE, d.find("textInputOverlay").visibility)
        openPanelAndType(d, "What is 2+3?")
        prefs.edit().putBoolean("v", true).apply()
        d.tap("btnAsk")
        assertTrue(d.screen().contains("dialog AiProcessingDialog"))
        waitUntil(what = "the answer screen") { d.pump(); d.top() is InputActivity }
        waitForScreen(d, "Answer: 5")
    }

    /** Album pick, crop, confirm, trial check, the ad, the crop's upload, the processing dialog, the answer. */
    @Test
    fun cropAndSolveAFreeUsersPhotoAfterTheAd() {
        val d = home()
        d.tap("ivAlbum")
        pick(d, picture("page.jpg", 640, 480))
        assertTrue(d.top() is ScaleCropActivity)
        // Back in the album flow opens the album again; the new picture replaces the old one.
        d.top()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        pick(d, picture("page2.jpg", 480, 640))
        assertTrue(d.top() is ScaleCropActivity)
        network(false)
        d.tap("ivConfirm")
        assertTrue(d.screen().contains("dialog NoNetDialog"))
        d.tap("tvTry")
        network(true)
        d.tap("ivConfirm")
        assertTrue(d.screen().contains("dialog WatchAdDialog"))
        val crop = d.top()!!
        // The network goes after the upload: the solve ends offline before the answer screen listens.
        network(false)
        d.tap("rlWatchAd")
        waitUntil(what = "the answer screen") { d.pump(); d.top() is InputActivity }
        waitForScreen(d, "tvRetry")
        // The crop screen closes behind the answer, so Back from it reaches the camera screen.
        d.waitFor(600)
        assertTrue(crop.isFinishing)
        network(true)
        d.tap("tvRetry")
        waitUntil(what = "the answer") { d.pump(); HistoryRepository.getHistoryBySession((d.top() as InputActivity).sessionKey).size == 2 }
        waitForScreen(d, "crop.jpeg")
        assertTrue(TestBackend.server.requests("upload").any { it.files.containsKey("crop.jpeg") })
        val question = HistoryRepository.getHistoryBySession((d.top() as InputActivity).sessionKey).first()
        assertTrue(File(question.localCropPath).exists())
        assertTrue(question.imgUrl.isNotEmpty())
        // Edit the picture again: the crop screen opens with the picture asked about.
        d.tap("tvEditPicture")
        assertEquals(question.localSrcPath, (d.top() as ScaleCropActivity).intent.getStringExtra("path"))
    }

    /** Camera flow: back closes the crop screen. */
    @Test
    fun backLeavesTheCropScreenOfAPhoto() {
        home()
        val d = Device()
        val intent = Intent(App.appContext, ScaleCropActivity::class.java).putExtra("path", picture("shot.jpg", 320, 470).path)
        App.appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        d.pump()
        assertTrue(d.top() is ScaleCropActivity)
        d.tap("ivBack")
        assertFalse(d.top() is ScaleCropActivity)
    }
}
