package mob.solvix.ai.homework.helper.math

import android.Manifest
import android.view.View
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.db.EventDb
import com.garvevel.ai.homework.helper.math.ui.activity.GuideActivity
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import com.garvevel.ai.homework.helper.math.ui.activity.PermissionCameraActivity
import com.garvevel.ai.homework.helper.math.ui.activity.PermissionNotiActivity
import com.garvevel.ai.homework.helper.math.ui.activity.SplashActivity
import device.Device
import mob.solvix.ai.homework.helper.math.support.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner

/** The splash, the intro guide and the two permission screens, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            TestBackend.start()
        }

        /** An analytics event the app logged: still stored, or already uploaded to the backend. */
        fun logged(name: String): Boolean =
            (LitePal.where("1=1").find(EventDb::class.java).map { it.event } +
                TestBackend.server.requests("events").map { it.body }).any { it.contains("\"$name\"") }
    }

    private val prefs get() = App.appContext.getSharedPreferences("set_tool", 0)

    /** Launches and lets the splash clip run out (or fail), as a person who taps nothing. */
    private fun launchAndWait(): Device = Device().launch().also { d ->
        var waited = 0
        while (d.top() is SplashActivity && waited < 8000) {
            d.waitFor(500)
            waited += 500
        }
    }

    @Test
    fun splashGetStartedLeadsOnAndLaterStartsShowTheAppOpenAd() {
        val d = Device().launch()
        assertTrue(d.top() is SplashActivity)
        assertEquals("Get started", (d.find("tvGetStarted") as android.widget.TextView).text.toString())
        d.tap("tvGetStarted")
        assertTrue(prefs.getBoolean("clickGetStart", false))
        assertTrue(d.screen(), d.top() is PermissionCameraActivity)
        assertFalse(logged("app_start_app_open_admob_ad_show"))

        // A later start, after the guide: the app-open ad loads, shows once the clip is over, then the app goes on.
        prefs.edit().putBoolean("guide1Show", true).apply()
        val again = launchAndWait()
        assertTrue(logged("app_start_app_open_admob_ad_show"))
        assertTrue(again.screen(), again.top() is PermissionCameraActivity)
    }

    @Test
    fun guideShowsOnceAndSkipOpensMain() {
        val d = launchAndWait()
        assertTrue(d.screen(), d.top() is GuideActivity)
        assertTrue(prefs.getBoolean("guide1Show", false))
        d.tap("tvSkip")
        assertTrue(d.screen(), d.top() is MainActivity)
        // The second start skips the guide.
        val again = launchAndWait()
        assertTrue(again.screen(), again.top() is PermissionCameraActivity)
        // Its continue button also opens the main screen.
        val controller = org.robolectric.Robolectric.buildActivity(GuideActivity::class.java).setup()
        val guide = controller.get()
        // Coming back to the guide plays the clip on a new player and releases the one it replaces.
        // (A released player ends its playback thread; a clip that fails to play leaves it running.)
        val first = guide.exoPlayer
        val playback = first.playbackLooper.thread
        assertTrue(playback.isAlive)
        controller.pause().resume()
        assertTrue(first !== guide.exoPlayer)
        playback.join(5000)
        assertFalse(playback.isAlive)
        guide.binding.tvContinue2!!.performClick()
        assertTrue(guide.isFinishing)
        assertEquals(MainActivity::class.java.name, org.robolectric.Shadows.shadowOf(guide).nextStartedActivity.component!!.className)
    }

    @Test
    fun cameraScreenAllowRequestsCameraAndRefusalIsRemembered() {
        val d = Device().launch()
        d.tap("tvGetStarted")
        d.tap("tvAllow")
        d.permission("CAMERA", false)
        assertTrue(d.screen(), d.top() is MainActivity)
        assertTrue(logged("user_reject_camera"))
        assertTrue(prefs.getBoolean("cameraRefuse", false))
        val main = d.top() as MainActivity
        assertEquals(View.VISIBLE, main.binding.cameraPermissionView.visibility)
        // Allowing later from the main screen counts as a second access.
        prefs.edit().putBoolean("tokenRequest", true).apply()
        d.tap("btnAllowCamera")
        d.permission("CAMERA", true)
        assertTrue(logged("user_second_access_camera"))
        assertEquals(View.GONE, main.binding.cameraPermissionView.visibility)
    }

    @Test
    fun cameraScreenAllowGrantedOpensMain() {
        val d = Device().launch()
        d.tap("tvGetStarted")
        d.tap("tvAllow")
        prefs.edit().putBoolean("tokenRequest", true).apply()
        d.permission("CAMERA", true)
        assertTrue(d.screen(), d.top() is MainActivity)
        assertTrue(d.isGranted(Manifest.permission.CAMERA))
        assertTrue(logged("user_access_camera"))
        assertFalse(prefs.getBoolean("cameraRefuse", false))
    }

    @Test
    fun notificationScreenAsksOnceFromMain() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val d = Device().launch()
        d.tap("tvGetStarted")
        assertTrue(d.screen(), d.top() is PermissionNotiActivity)
        assertTrue(prefs.getBoolean("tokenRequest", false))
        d.tap("tvAllow")
        d.permission("POST_NOTIFICATIONS", true)
        assertTrue(logged("user_access_notify"))
        assertTrue(d.screen(), d.top() is MainActivity)
        // Asked once: the next start goes straight to the main screen.
        val again = Device().launch()
        again.tap("tvGetStarted")
        assertTrue(again.screen(), again.top() is MainActivity)
    }

    @Test
    fun notificationScreenNotNowStillAsksAndRefusalCloses() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val d = Device().launch()
        d.tap("tvGetStarted")
        d.tap("tvNotNow")
        d.permission("POST_NOTIFICATIONS", false)
        assertTrue(logged("user_reject_notify"))
        assertTrue(d.screen(), d.top() is MainActivity)
    }
}
