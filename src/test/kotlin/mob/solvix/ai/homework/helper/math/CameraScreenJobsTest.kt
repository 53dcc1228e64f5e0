/*
 * Drives the camera home screen under Robolectric, starting from the splash. It covers the torch
 * toggle, the shutter and album paths into the crop screen, the subject tabs, dragging the
 * selection box, the answer language dialog and a free user's typed question. Most tests start
 * with openMain, which grants the camera, marks tokenRequest, waits until funcConfig and
 * languageList are stored in the "set_tool" preferences, then launches a Device and taps Get
 * started. answerPick completes the album request that MainActivity started. logged, borrowed from
 * OnboardingJobsTest, checks that an analytics event was recorded.
 */
package mob.solvix.ai.homework.helper.math

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AppUtils
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import com.garvevel.ai.homework.helper.math.ui.activity.ScaleCropActivity
import com.otaliastudios.cameraview.controls.Flash
import device.Device
import mob.solvix.ai.homework.helper.math.OnboardingJobsTest.Companion.logged
import mob.solvix.ai.homework.helper.math.support.TestBackend
import mob.solvix.ai.homework.helper.math.support.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** The camera home screen, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class CameraScreenJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // The backend is started before any test, so openMain has something to wait on when it
            // polls for the stored config.
            TestBackend.start()
        }
    }

    /**
     * A getter, not a stored value, so each access re-reads App.appContext and gets the
     * application Robolectric built for the current test; mode 0 is Context.MODE_PRIVATE.
     */
    private val prefs get() = App.appContext.getSharedPreferences("set_tool", 0)

    /** A small picture made here, as a person's photo would be. */
    private fun picture(): File {
        // The pixels do not matter: the tests only check that the file handed on is non-empty, so
        // a solid 60x40 image is enough.
        val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLUE)
        // createTempFile gives each call its own file, so two picks in one test never share an
        // image.
        val file = File.createTempFile("question", ".jpg")
        // use closes the stream even if compress throws, so the JPEG is flushed before the file is
        // returned.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** From the start, with the camera allowed, to the camera home screen, once the config has come. */
    private fun openMain(): Pair<Device, MainActivity> {
        // Granting CAMERA on the shadow application before launch keeps the permission view
        // hidden; shutterWithoutCameraAsksForIt skips this step to get the opposite case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // With tokenRequest already true, the onboarding tests show that Get started skips the
        // notification screen and lands on MainActivity, which the cast below requires.
        prefs.edit().putBoolean("tokenRequest", true).apply()
        // Both keys must be non-empty; the !! relies on getString returning the "" default when a
        // key is absent.
        waitUntil(what = "the config") {
            prefs.getString("funcConfig", "")!!.isNotEmpty() && prefs.getString("languageList", "")!!.isNotEmpty()
        }
        // The 400 ms wait lets the screen change finish; if any other activity is on top, the cast
        // in the return throws ClassCastException.
        val d = Device().launch()
        d.tap("tvGetStarted")
        d.waitFor(400)
        return d to d.top() as MainActivity
    }

    /** Answers the album pick the screen started with the given image. */
    private fun answerPick(d: Device, main: MainActivity, image: File) {
        // nextStartedActivityForResult takes the recorded start off the queue; checking
        // requestCode first makes sure the answer goes to the album request and not to some other
        // start.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(MainActivity.requestCode, pick.requestCode)
        // The result carries a file Uri as its data, as a gallery pick would; pump then runs the
        // looper work the result queues, so the crop screen can appear.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        d.pump()
    }

    @Test
    fun shutterHandsThePhotoToTheCropScreenAndTorchToggles() {
        val (d, main) = openMain()
        // Each tap flips the flash between TORCH and OFF on the CameraView and logs its own event,
        // so the same button is checked in both directions.
        d.tap("ivFlash")
        assertEquals(Flash.TORCH, main.binding.cameraView.flash)
        assertTrue(logged("user_open_flash"))
        d.tap("ivFlash")
        assertEquals(Flash.OFF, main.binding.cameraView.flash)
        assertTrue(logged("user_close_flash"))

        d.tap("ivCapture")
        // shoot hands the made picture to the capture the shutter tap began.
        d.shoot(picture())
        // The crop screen starts only after asynchronous work, so each poll pumps the looper
        // before it looks at the top activity.
        waitUntil(what = "the crop screen") { d.pump(); d.top() is ScaleCropActivity }
        val intent = d.top()!!.intent
        assertTrue(intent.getBooleanExtra("fromCamera", false))
        assertTrue(File(intent.getStringExtra("path")!!).length() > 0)
        // left and right are width fractions checked within 0.02; a missing extra reads back as -1
        // and fails.
        assertEquals(0.05f, intent.getFloatExtra("left", -1f), 0.02f)
        assertEquals(0.95f, intent.getFloatExtra("right", -1f), 0.02f)
    }

    @Test
    fun shutterWithoutCameraAsksForIt() {
        // No grant and Not now on the camera screen, so MainActivity opens with its permission
        // view shown.
        val d = Device().launch()
        d.tap("tvGetStarted")
        d.tap("tvNotNow")
        val main = d.top() as MainActivity
        assertEquals(View.VISIBLE, main.binding.cameraPermissionView.visibility)
        d.tap("ivCapture")
        // The shutter does not open the camera; it asks for CAMERA, which the shadow records as
        // the last permission request.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).lastRequestedPermission.requestedPermissions[0])
    }

    @Test
    fun albumPickOpensTheCropScreenWithThePickedImage() {
        val (d, main) = openMain()
        d.tap("ivAlbum")
        answerPick(d, main, picture())
        assertTrue(d.screen(), d.top() is ScaleCropActivity)
        val intent = d.top()!!.intent
        // The default is true, so only an extra that is present and false passes.
        assertEquals(false, intent.getBooleanExtra("fromCamera", true))
        assertTrue(File(intent.getStringExtra("path")!!).length() > 0)
    }

    @Test
    fun subjectTabsComeFromTheConfigAndSetTheType() {
        val (d, main) = openMain()
        // The tabs are TextView children in config order; their labels are compared as strings.
        val tabs = main.binding.llTitleContent
        assertEquals(listOf("General", "Math", "Geometry", "Word Problem"),
            (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        assertEquals("General", main.type)
        // Index 2 is the third label, "Geometry". The choice is kept in three places, each checked
        // below: main.type, the currFuncType preference and the "type" extra passed to the crop
        // screen.
        tabs.getChildAt(2).performClick()
        d.waitFor(400)
        assertEquals("Geometry", main.type)
        assertEquals("Geometry", prefs.getString("currFuncType", ""))
        d.tap("ivAlbum")
        answerPick(d, main, picture())
        assertEquals("Geometry", d.top()!!.intent.getStringExtra("type"))
    }

    @Test
    fun selectionBoxFollowsADragOfItsCorner() {
        val (d, main) = openMain()
        // Touches go to cameraTipView while selectBox is the view that moves; getResult gives the
        // rectangle that is compared before and after.
        val tip = main.binding.cameraTipView
        val before = tip.getResult()
        val box = main.binding.selectBox
        // Each drag sends down, one move and up with the same timestamps, then pumps so layout and
        // listeners run before the checks.
        fun drag(x: Float, y: Float, dx: Float, dy: Float) {
            val t = SystemClock.uptimeMillis()
            tip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            tip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
            tip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
            d.pump()
        }
        // The drag starts at the box's bottom-right corner and moves 40 left and 60 down, so right
        // must shrink, bottom must grow and left must stay within 0.001.
        drag(box.x + box.width, box.y + box.height, -40f, 60f)
        val after = tip.getResult()
        assertEquals(before.left, after.left, 0.001f)
        assertTrue("$before -> $after", after.right < before.right && after.bottom > before.bottom)
        assertTrue(logged("user_modify_select_box"))
        // The clear hole of the mask is where the box is once the gesture ends.
        assertEquals((box.x + box.width).toInt(), main.binding.coverView.maskRight)
        assertEquals((box.y + box.height).toInt(), main.binding.coverView.maskBottom)

        // Its right edge dragged far past the view's: the box is as wide as the view and inside it.
        drag(box.x + box.width, box.y + box.height / 2, 5000f, 0f)
        assertEquals(0f, tip.getResult().left, 0.001f)
        assertEquals(tip.width, box.width)
        // Its left edge dragged onto its right one: a box under the smallest size is refused, also at the next layout.
        drag(box.x, box.y + box.height / 2, tip.width.toFloat(), 0f)
        box.requestLayout()
        d.pump()
        assertEquals(0f, box.x)
        assertEquals(tip.width, box.width)
    }

    @Test
    fun answerLanguageIsListedChosenAndStored() {
        val (d, main) = openMain()
        assertEquals("English", main.binding.tvLanguage.text.toString())
        d.tap("tvLanguage")
        // find throws when no view with that id is showing; the last check in this test relies on
        // this through runCatching.
        val list = d.find("recyclerview") as RecyclerView
        // The adapter holds 12 languages, but the search below only sees rows already laid out as
        // children.
        assertEquals(12, list.adapter!!.itemCount)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvLanguage)!!.text == "Español" }
        row.performClick()
        d.pump()
        assertEquals("Español", prefs.getString("language", ""))
        assertEquals("Español", main.binding.tvLanguage.text.toString())
        // The prompt sent with a picture asks for the answer in that language.
        assertTrue(AppUtils.getPrompt(main.type).endsWith("Answer in Español."))
        // Reopened, the stored choice is ticked.
        d.tap("tvLanguage")
        val again = d.find("recyclerview") as RecyclerView
        // Only rows whose tick is VISIBLE are kept, so the list proves exactly one ticked row.
        val ticked = (0 until again.childCount).map { again.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.ivTick)!!.visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id.tvLanguage)!!.text.toString() }
        assertEquals(listOf("Español"), ticked)
        d.back()
        // With no stored list the dialog closes at once.
        prefs.edit().putString("languageList", "").commit()
        d.tap("tvLanguage")
        // isFailure shows that no recyclerview could be found after the tap.
        assertTrue(d.screen(), runCatching { d.find("recyclerview") }.isFailure)
    }

    @Test
    fun freeUserAsksThroughTheWatchAdDialogAndTheAd() {
        val (d, main) = openMain()
        // This opens text entry, types the question and asks. Without VIP the dialog with
        // rlWatchAd must show, and tapping it leads to InputActivity with the question passed as
        // an extra.
        d.tap("ivText")
        d.tap("inputHintLayout")
        d.type("etInput", "What is 6*7?")
        d.tap("btnAsk")
        assertTrue(d.screen(), runCatching { d.find("rlWatchAd") }.isSuccess)
        d.tap("rlWatchAd")
        waitUntil(what = "the answer screen") { d.pump(); d.top() is InputActivity }
        assertEquals("What is 6*7?", d.top()!!.intent.getStringExtra("question"))
        assertTrue(logged("unlock_ad_show"))
    }
}
