// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package logging

interface Logger {
    fun debug(msg: String)

    fun warn(msg: String, t: Throwable?)

    companion object {
        lateinit var DEFAULT: Logger
    }
}
