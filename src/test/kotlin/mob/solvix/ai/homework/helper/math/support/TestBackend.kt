package mob.solvix.ai.homework.helper.math.support

import android.os.Looper
import backend.LocalBackend
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The local backend for tests: started once per class loader, before the Application is created
 * (call [start] from a @BeforeClass), and the app pointed at it through "service.url".
 */
object TestBackend {
    val server: LocalBackend by lazy {
        LocalBackend().also { System.setProperty("service.url", it.start(0)) }
    }

    fun start(): LocalBackend = server.also { it.reset() }
}

/** Runs the main looper and lets background work run in real time until [done] holds. */
fun waitUntil(timeoutMs: Long = 15000, what: String = "condition", done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}
