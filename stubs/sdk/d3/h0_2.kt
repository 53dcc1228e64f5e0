// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package d3

interface h0_2<T> {
    fun d(reader: e3.b_2, scale: Float): T
}
