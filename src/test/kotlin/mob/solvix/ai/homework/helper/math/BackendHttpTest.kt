/*
 * Drives the app's own HTTP code against a local test backend started once for the class. One test
 * fetches a config list and checks what lands in shared preferences. The other saves a question,
 * solves it, and checks both the answer reported to a solve listener and the number of commit
 * requests the server received.
 */
package mob.solvix.ai.homework.helper.math

import app.ads.HistoryRepository
import app.api.SolveHelper
import com.garvevel.ai.homework.helper.math.App
import kotlinx.coroutines.runBlocking
import mob.solvix.ai.homework.helper.math.support.TestBackend
import mob.solvix.ai.homework.helper.math.support.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own HTTP path against the local backend. */
@RunWith(RobolectricTestRunner::class)
class BackendHttpTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            TestBackend.start()
        }
    }

    private val prefs get() = App.appContext.getSharedPreferences("set_tool", 0)

    @Test
    fun configFetchStoresTheServersLanguageList() {
        runBlocking { SolveHelper.fetchConfig("language") }
        val stored = prefs.getString("languageList", "")!!
        assertTrue(stored, stored.contains("\"code\":0") && stored.contains("English"))
    }

    @Test
    fun commitThenQueryGivesTheComputedAnswer() {
        val statuses = ArrayList<Pair<String, String>>()
        SolveHelper.listeners.add(object : SolveHelper.SolveListener {
            override fun onStatus(status: String, content: String) {
                statuses.add(status to content)
            }
        })
        // The solve needs a logged-in user, so the test waits until login has stored a non-empty
        // u_id before saving the question.
        waitUntil(what = "login") { prefs.getString("u_id", "")!!.isNotEmpty() }
        HistoryRepository.saveQuestion("General", "session-http", true, "What is 12*(3+4)?")
        runBlocking { SolveHelper.solveQuestion("General", "session-http") }
        waitUntil(what = "an answer") { statuses.any { it.first == "succeed" } }
        val answer = statuses.last { it.first == "succeed" }.second
        // 12*(3+4) is 12*7 = 84, so the succeed content must contain 84. One commit request means
        // the solve sent its question once.
        assertTrue(answer, answer.contains("84"))
        assertEquals(1, TestBackend.server.requests("api/commit").size)
    }
}
