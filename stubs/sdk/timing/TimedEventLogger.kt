// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package timing

import eventlog.ConnectorEventLogger
import java.util.concurrent.TimeUnit

class TimedEventLogger(val logger: ConnectorEventLogger, val unit: TimeUnit)
