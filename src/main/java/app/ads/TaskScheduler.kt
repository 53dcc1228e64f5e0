package app.ads

import android.os.Handler
import android.os.Looper

/**
 * Main-thread handler for the main screen's timed hint work (the typewriter hint); clearing it
 * stops that work.
 */
object TaskScheduler {
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())
}
