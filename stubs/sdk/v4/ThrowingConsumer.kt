// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package v4

interface ThrowingConsumer {
    fun onFailure(p0: Exception)
}
