/*
 * Consumes Enter key-down events on the input screen by launching keyboardAskCoroutine in the
 * host's scope; key-up events and other keys return false, so the view handles them normally.
 */
package app.callbacks

import android.view.KeyEvent
import android.view.View
import com.garvevel.ai.homework.helper.math.ui.activity.InputActivity
import kotlinx.coroutines.launch

class InputKeyListener(private val host: InputActivity) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event!!.action == KeyEvent.ACTION_DOWN) {
            host.launch { keyboardAskCoroutine(host) }
            return true
        }
        return false
    }
}
