// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package crashlytics

import receiver.EventReceiver
import timing.TimedEventLogger

class AnalyticsConnectorListener {
    var eventReceiver: EventReceiver? = null
    var eventLogger: TimedEventLogger? = null
}
