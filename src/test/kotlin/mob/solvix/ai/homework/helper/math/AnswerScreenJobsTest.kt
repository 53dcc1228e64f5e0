package mob.solvix.ai.homework.helper.math

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.ads.HistoryRepository
import app.api.SolveHelper
import app.api.StatusCoroutine
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import device.Device
import kotlinx.coroutines.runBlocking
import mob.solvix.ai.homework.helper.math.support.TestBackend
import mob.solvix.ai.homework.helper.math.support.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The answer screen, with the error paths of a solve. */
@RunWith(RobolectricTestRunner::class)
class AnswerScreenJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            TestBackend.start()
        }
    }

    private val prefs get() = App.appContext.getSharedPreferences("set_tool", 0)
    private val session = "s-" + System.nanoTime()

    /** InputActivity as the camera screen starts it for a typed question. */
    private fun open(question: String): Device {
        waitUntil(what = "login and status") { prefs.contains("inTrial") && prefs.contains("limitData") }
        val d = Device()
        val intent = Intent(App.appContext, InputActivity::class.java).putExtra("type", "General")
            .putExtra("session", session).putExtra("question", question)
        App.appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        d.pump()
        return d
    }

    @Before
    fun noListenersOfEarlierScreens() = SolveHelper.listeners.clear()

    /** Waits for the stored answer, so a streamed part of it does not count. */
    private fun answered(d: Device, turns: Int) =
        waitUntil(what = "answer $turns") { d.pump(); messages().size == turns * 2 && !d.screen().contains("tvStop") }

    private fun waitForScreen(d: Device, text: String) = waitUntil(what = text) { d.pump(); d.screen().contains(text) }
    private fun messages() = HistoryRepository.getHistoryBySession(session).map { it.msg }
    private fun queries() = TestBackend.server.requests("api/query").size
    private fun commits() = TestBackend.server.requests("api/commit").size

    @Test
    fun typedQuestionShowsTheServersAnswerAndAFreeFollowUpGoesThroughTheAd() {
        val d = open("What is 12*(3+4)?")
        answered(d, 1)
        assertEquals("What is 12*(3+4)?", messages()[0])
        assertTrue(messages()[1], messages()[1].startsWith("Answer: 84\n\n12*(3+4) = 84"))
        d.type("etInput", "What is 9-4?")
        d.key("etInput", "ENTER")
        assertTrue(d.screen().contains("dialog WatchAdDialog"))
        d.tap("rlWatchAd")
        answered(d, 2)
        assertEquals("What is 9-4?", messages()[2])
        assertTrue(messages()[3], messages()[3].startsWith("Answer: 5"))
        // Back from an unrated answer asks for a rating first.
        d.tap("ivBack")
        assertTrue(d.screen().contains("dialog RateDialog"))
    }

    /** The answer streams in; stop mid-answer, a failed poll ("fail") and the retry of each. */
    @Test
    fun streamedAnswerCanBeStoppedAndAFailedPollRetried() {
        TestBackend.server.setProcessingPolls(20)
        try {
            val d = open("What is 100+23?")
            val q0 = queries()
            waitUntil(what = "a partial answer") { d.pump(); queries() > q0 }
            d.waitFor(100)
            val partial = (d.find("tvAnswer") as TextView).text.toString()
            assertEquals(View.VISIBLE, d.find("tvStop").visibility)
            d.tap("tvStop")
            waitForScreen(d, "tvRetry")
            assertEquals(1, messages().size)
            val q1 = queries()
            d.tap("tvRetry")
            waitUntil(what = "a poll of the retry") { d.pump(); queries() > q1 }
            // The server forgets the request: the next poll fails.
            TestBackend.server.reset()
            waitForScreen(d, "tvRetry")
            assertEquals(1, messages().size)
            TestBackend.server.setProcessingPolls(0)
            d.tap("tvRetry")
            waitForScreen(d, "Answer: 123\\n\\n100+23 = 123")
            assertTrue(partial, partial.isNotEmpty() && partial.length < (d.find("tvAnswer") as TextView).text.length)
        } finally {
            TestBackend.server.setProcessingPolls(1)
        }
    }

    /** Past its trial's daily limit the server answers 103001 ("limit"): the answer is held back until an ad unlocks it. */
    @Test
    fun limitedAnswerIsUnlockedByRewardedAds() {
        waitUntil(what = "login and status") { prefs.contains("inTrial") && prefs.contains("apiUseCount") }
        TestBackend.server.setPlan(app.device.Device.getOrCreateUid(), "trial")
        val limit = TestBackend.server.limit("trial")
        repeat(limit) {
            HistoryRepository.saveQuestion("General", "used-$it", true, "What is 1+$it?")
            runBlocking { SolveHelper.solveQuestion("General", "used-$it") }
        }
        // The app reads the plan as at start-up, and the day's uses as after each answer.
        runBlocking { StatusCoroutine()() }
        waitUntil(what = "the uses") { prefs.getInt("apiUseCount", 0) == limit }
        val before = commits()
        val d = open("What is 7*8?")
        // The app knows the trial is used up: the one-time tip comes first.
        waitForScreen(d, "dialog WatchAdFirstTipDialog")
        assertTrue(d.screen().contains("tvUnlockAd"))
        // The limit retry's ad (UnlockAnswerAction): its reward solves the question again.
        d.tap("rlSingleWatchAd")
        waitUntil(what = "the retry") { d.pump(); commits() == before + 2 }
        // The hidden result's ad ("result"): its reward reveals the answer, so the question goes again.
        waitForScreen(d, "tvUnlockAd")
        d.back()
        d.tap("tvUnlockAd")
        waitUntil(what = "the unlock") { d.pump(); commits() == before + 3 }
        waitForScreen(d, "tvUnlockAd")
    }

    /** Copy, complain, the quick follow-ups, "what's the correct answer", the stars, delete. */
    @Test
    fun answerScreenActions() {
        val before = commits()
        val d = open("What is 3*3?")
        answered(d, 1)
        prefs.edit().putBoolean("v", true).apply()
        d.tap("tvCopy")
        val clip = (App.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(messages()[1], clip.getItemAt(0).text.toString())
        d.tap("tvComplaint")
        assertEquals("Complaint successful", ShadowToast.getTextOfLatestToast())
        // Five stars: stored as rated; the store page opens after a moment.
        d.tap("ivStar5")
        d.waitFor(600)
        assertTrue(prefs.getBoolean("isRate", false))
        d.tap("tvExplain")
        answered(d, 2)
        d.tap("tvCorrect")
        answered(d, 3)
        // A free device's fourth answer of the day: only the devices on a plan have daily limits.
        d.tap("tvAskAgain")
        answered(d, 4)
        assertEquals(before + 4, commits())
        d.tap("ivDelete")
        d.tap("tvDeleteOk")
        assertTrue(messages().isEmpty())
        assertTrue(d.top() !is InputActivity)
    }
}
