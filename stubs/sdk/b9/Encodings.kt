// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package b9

import java.nio.charset.Charset

object Encodings {
    lateinit var charset: Charset
}
