/*
 * Consumes key code 66, which is Enter, on key-down and runs MainAskCoroutine inside a coroutine
 * launched on the main screen; all other key events return false and pass through.
 */
package app.callbacks

import android.view.KeyEvent
import android.view.View
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import kotlinx.coroutines.launch

class MainActivityKeyListener(private val host: MainActivity) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 66 && event!!.action == KeyEvent.ACTION_DOWN) {
            host.launch { MainAskCoroutine(host).run() }
            return true
        }
        return false
    }
}
