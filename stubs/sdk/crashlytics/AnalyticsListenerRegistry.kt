// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package crashlytics

import receiver.EventReceiver
import timing.TimedEventLogger

interface AnalyticsListenerRegistry {
    val pendingHandlers: List<Any?>
    var eventReceiver: EventReceiver?
    var eventLogger: TimedEventLogger?
}
