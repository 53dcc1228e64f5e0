/*
 * Clears the main activity's scrollBlocked flag when run, allowing scrolling again.
 */
package app.callbacks

import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class ClearFlagRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.scrollBlocked = false
    }
}
