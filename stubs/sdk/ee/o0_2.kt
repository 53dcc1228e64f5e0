// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package ee

interface o0_2<T> {
    fun k(): Any?

    fun e(state: Any?): Throwable?

    fun i(state: Any?): T
}
