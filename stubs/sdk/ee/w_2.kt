// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package ee

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

object w_2 {
    external fun c(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): Completion?

    interface Completion {
        fun q0(): Boolean
    }
}
