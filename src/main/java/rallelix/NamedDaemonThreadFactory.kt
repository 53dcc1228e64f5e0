/*
 * Creates threads that all share the one fixed name, each flagged daemon or not from the
 * constructor.
 */
package rallelix

import java.util.concurrent.ThreadFactory

internal class NamedDaemonThreadFactory(val threadName: String, val daemon: Boolean) : ThreadFactory{
    override fun newThread(r: Runnable?): Thread {
        return Thread(r, threadName).apply {
            isDaemon = daemon
        }
    }
}
