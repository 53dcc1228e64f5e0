// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package app.data.parser

import y6.EventFlags

interface Callbacks {
    interface ResultListener {
        fun onResult(p0: Any, p1: EventFlags)
    }
}
