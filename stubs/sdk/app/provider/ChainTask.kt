// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package app.provider

import android.content.Context

class ChainTask(val context: Context, val mainTask: MainTask)
