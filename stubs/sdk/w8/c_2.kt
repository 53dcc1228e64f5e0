// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package w8

import java.util.concurrent.atomic.AtomicReference

interface c_2 {
    val b: AtomicReference<a_2?>
}
