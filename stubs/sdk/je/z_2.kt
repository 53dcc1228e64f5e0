// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package je

import kotlin.coroutines.CoroutineContext

object z_2 {
    lateinit var a_5: Any

    external fun c(context: CoroutineContext, countOrElement: Any?): Any?

    external fun a(context: CoroutineContext, oldValue: Any?)
}
