/*
 * Checks the helpers the screen tests rely on: QuotaChecker against stored limit JSON,
 * HistoryRepository's session queries and timestamp upserts, ResponseValidator and NetworkClient
 * against a local HTTP server, and the AnalyticsTracker queue in LitePal's EventDb table. The
 * companion starts one loopback HttpServer per class, points the "service.url" system property at
 * it and restores the earlier value afterwards. Each test writes its inputs through the same
 * preferences or repository the app uses, then reads the result back.
 */
package mob.solvix.ai.homework.helper.math

import app.ads.AnalyticsTracker
import app.ads.HistoryRepository
import app.ads.Prefs
import app.ads.QuotaChecker
import app.device.ResponseValidator
import app.network.NetworkClient
import com.garvevel.ai.homework.helper.math.db.EventBean
import com.garvevel.ai.homework.helper.math.db.EventDb
import com.garvevel.ai.homework.helper.math.db.HistoryTs
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/** The rules the jobs rest on: quota, history store, HTTP answers, event queue. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    companion object {
        /**
         * Each path maps to a status and a body: success, an error code, JSON without a code, a
         * 500, and a non-JSON page. Any other path, such as "/gone", gets a 404.
         */
        private val answers = mapOf(
            "/ok" to (200 to """{"code":0,"data":{}}"""),
            "/denied" to (200 to """{"code":100400,"msg":"bad request"}"""),
            "/nocode" to (200 to """{"msg":"ok"}"""),
            "/broken" to (500 to "Internal Server Error"),
            "/html" to (200 to "<html><body>gateway</body></html>")
        )
        private lateinit var server: HttpServer
        private var url: String = ""
        private var before: String? = null

        /** A server with set answers by path (404 without a body for any other), so the app's
         *  startup fetches fail and change nothing. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
            // Binding to loopback keeps the server local.
            server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.createContext("/") { ex ->
                ex.requestBody.readBytes()
                // Dropping the "/api/v1" prefix lets both "/api/v1/ok" and "/ok" find the same
                // entry.
                val a = answers[ex.requestURI.path.removePrefix("/api/v1")]
                // A length of -1 sends the 404 with no body; otherwise the length is the byte
                // count of the encoded body, not its character count.
                if (a == null) ex.sendResponseHeaders(404, -1) else {
                    val b = a.second.toByteArray()
                    ex.sendResponseHeaders(a.first, b.size.toLong())
                    ex.responseBody.write(b)
                }
                ex.close()
            }
            server.start()
            // The earlier value is saved so stopServer can put it back.
            before = System.getProperty("service.url")
            url = "http://127.0.0.1:${server.address.port}"
            System.setProperty("service.url", url)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop(0)
            // If there was no earlier value, the property is cleared instead of left pointing at a
            // stopped server.
            before?.let { System.setProperty("service.url", it) } ?: System.clearProperty("service.url")
        }
    }

    @Test
    fun quotaHoldsOnlyUnderTheTrialLimit() {
        // commit makes the writes visible before the checks. For every case the two checkers must
        // agree, and only then is the result returned.
        fun quota(limitData: String?, used: Int): Boolean {
            Prefs.getPrefs().edit().putString("limitData", limitData).putInt("apiUseCount", used).commit()
            assertEquals(QuotaChecker.hasQuota(), QuotaChecker.hasTrialQuota())
            return QuotaChecker.hasQuota()
        }
        // Builds a limits response with one daily entry per plan; only the plan names and limits
        // change between calls.
        fun limits(vararg plans: Pair<String, Int>) = """{"code":0,"data":{"input_limit":500,"limits":[""" +
            plans.joinToString(",") { """{"share_limit":0,"limit":${it.second},"plan":"${it.first}","type":"daily"}""" } +
            """],"profile":"default"},"msg":"","ts":1}"""
        val trial3 = limits("vip" to 100, "trial" to 3)
        // Trial limit 3: a count of 2 has quota, 3 and 4 do not. Quota holds only while the count
        // is below the limit, and the vip entry of 100 plays no part.
        assertEquals(listOf(true, false, false), listOf(2, 3, 4).map { quota(trial3, it) })
        // Two trial limits: the use count sums the trial counts (ApiUseCountCoroutine), so the
        // limit is their sum too.
        val trials = limits("trial" to 3, "vip" to 100, "trial" to 2)
        // The two trial entries sum to 3+2=5, so a count of 4 passes and 5 fails.
        assertEquals(listOf(true, false), listOf(4, 5).map { quota(trials, it) })
        // No limit data yet, or data that is no limit response: no quota.
        assertEquals(listOf(false, false), listOf(null, "<html>").map { quota(it, 0) })
    }

    @Test
    fun historyQueriesKeepSessionsApartAndInOrder() {
        // Saves alternate between sessions, so the queries below must group by session and not by
        // save order.
        for ((session, msg) in listOf("a" to "q1", "b" to "q2", "a" to "a1", "b" to "a2")) {
            HistoryRepository.saveQuestion("General", session, true, msg)
        }
        assertEquals(listOf("q1", "a1"), HistoryRepository.getHistoryBySession("a").map { it.msg })
        // Within a session, messages keep save order. Session b, saved after a at each step, is
        // listed first.
        assertEquals(listOf(listOf("q2", "a2"), listOf("q1", "a1")),
            HistoryRepository.getAllHistories().map { s -> s.map { it.msg } })
    }

    @Test
    fun timestampUpsertsKeepOneRowPerSessionAndOnlyTheGivenValues() {
        // Each call sets only the arguments it names, on the single row for its session.
        HistoryRepository.upsertTimestamps("s1", mode = "Math", commitTime = 10)
        HistoryRepository.upsertTimestamps("s2", code = 103001, msg = "limit")
        HistoryRepository.upsertTimestamps("s1", commitEndTime = 11, processTime = 12)
        HistoryRepository.upsertTimestamps("s1", processTime = 13, succeedTime = 14)
        HistoryRepository.saveHistoryTs("s1", 9)
        // Where "1=1" matches every row; exactly two rows shows that the three s1 upserts did not
        // add rows.
        val rows = LitePal.where("1=1").find(HistoryTs::class.java)
        assertEquals(listOf("s1", "s2"), rows.map { it.session })
        val (s1, s2) = rows
        // Trace for s1: Math from the first call; 9 from saveHistoryTs; commit times 10 and 11.
        // processTime 12 fills both query timestamps, and the later processTime 13 leaves them at
        // 12. succeedTime 14 is the finish time, while code and msg stay at 0 and null.
        assertEquals(listOf<Any?>("Math", 9L, 10L, 11L, 12L, 12L, 14L, 0, null), listOf(s1.subject,
            s1.crop_image_upload_end_ts, s1.chat_commit_start_ts, s1.chat_commit_end_ts,
            s1.chat_query_1char_ts, s1.chat_query_show_start_ts, s1.chat_finish_ts, s1.code, s1.msg))
        // s2 holds only its code and msg; subject stays null and the unset timestamp reads 0.
        assertEquals(listOf<Any?>(103001, "limit", null, 0L), listOf(s2.code, s2.msg, s2.subject, s2.chat_commit_start_ts))
    }

    @Test
    fun failingOrMalformedAnswersAreNotValid() {
        val post = { path: String -> ResponseValidator.post("https://service.example/api/v1$path", "{}").toByteArray() }
        assertTrue(ResponseValidator.isValid(post("/ok")) && ResponseValidator.isSuccess(post("/ok")))
        // Each of these, including the unmapped "/gone" that returns 404, must fail both isValid
        // and isSuccess.
        for (path in listOf("/denied", "/nocode", "/broken", "/html", "/gone")) {
            val body = post(path)
            assertFalse(path, ResponseValidator.isValid(body) || ResponseValidator.isSuccess(body))
        }
        // Nothing listening: the request throws, and the analytics client answers empty.
        val closed = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("service.url", "http://127.0.0.1:$closed")
        try {
            assertThrows(IOException::class.java) { post("/ok") }
            // For the same failure, NetworkClient.post returns an empty array instead of throwing.
            assertEquals(0, NetworkClient.post("analytics/v3/events", "{}".toByteArray()).size)
        } finally {
            // finally points the property back at the server even when an assertion fails, so
            // later tests can still reach it.
            System.setProperty("service.url", url)
        }
    }

    @Test
    fun loggedEventIsQueuedAsEventBeanJson() {
        AnalyticsTracker.logEvent("t45_solve", mapOf("from" to "camera", "count" to 2))
        AnalyticsTracker.logEvent("t45_open")
        // Each queued event is stored as JSON text in EventDb.event and parsed back into an
        // EventBean here.
        val beans = LitePal.where("1=1").find(EventDb::class.java)
            .map { HistoryRepository.jsonHelper.fromJson(it.event, EventBean::class.java) }
        val solve = beans.single { it.event_code == "t45_solve" }
        // Gson reads JSON numbers into a Map as Double, so the logged 2 comes back as 2.0.
        assertEquals(mapOf("from" to "camera", "count" to 2.0), Gson().fromJson(solve.extra, Map::class.java))
        assertTrue(solve.ts > 0)
        // An event logged with no extras stores an empty string, not null.
        assertEquals("", beans.single { it.event_code == "t45_open" }.extra)
    }
}
