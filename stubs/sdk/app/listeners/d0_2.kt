// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package app.listeners

import android.graphics.drawable.Drawable

abstract class d0_2 : Drawable() {
    var K: a_2? = null
    var p: Layer? = null
    lateinit var b: Animator

    interface Layer {
        fun t(progress: Float)
    }

    interface Animator {
        fun e(): Float
    }
}
