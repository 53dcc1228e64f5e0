// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package l3

import java.io.File

interface d_2<T> {
    fun b(model: T, file: File, options: h_2): Boolean
}
