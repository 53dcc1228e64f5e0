// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.graphics.Rect
import android.view.View

abstract class b_2(context: Context) : View(context) {
    var E: Float = 0f
    val a: Rect = Rect()
}
