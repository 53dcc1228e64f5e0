// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package je

import kotlin.coroutines.Continuation

interface i_2<T> {
    val e: Continuation<T>
    val g: Any?
}
