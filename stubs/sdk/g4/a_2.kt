// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package g4

import java.io.File
import java.nio.ByteBuffer

object a_2 {
    external fun d(buffer: ByteBuffer, file: File)
}
