/*
 * Submits the main screen's trimmed input text. Blank input does nothing; otherwise two events are
 * logged, the text is stored as lastQuestion before startCapture runs, and the input is hidden.
 */
package app.callbacks

import app.ads.AnalyticsTracker
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class MainAskNextCoroutine(private val host: MainActivity) {
    fun run() {
        val text = host.binding.inputText.text.toString().trim()
        if (text.isNotEmpty()) {
            AnalyticsTracker.logEvent("user_input_text", null)
            AnalyticsTracker.logEvent("user_click_submit", null)
            host.lastQuestion = text
            MainActivity.startCapture(host)
            host.hideInput()
        }
    }
}
