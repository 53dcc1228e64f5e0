// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package connector

interface AnalyticsConnector {
    fun registerListener(origin: String, listener: Any): Any?
}
