/*
 * After each edit, updates a length counter against a stored limit and sets the ask button
 * background to the ripple drawable when the trimmed text is non-empty.
 */
package app.callbacks

import android.text.Editable
import android.text.TextWatcher
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import mob.solvix.ai.homework.helper.math.R

class InputTextWatcher(private val activity: MainActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val input = activity.binding.etInput.text.toString().trim()
        // The counter refreshes only while the field wraps past one line; on a single line,
        // tvCount keeps its previous text.
        if (activity.binding.etInput.lineCount > 1) {
            val len = input.length
            // The limit comes from the "set_tool" preferences and defaults to 500, so 12 trimmed
            // characters show "12/500".
            val maxInput = App.appContext.getSharedPreferences("set_tool", 0)
                .getInt("maxInput", 500)
            activity.binding.tvCount.text = "$len/$maxInput"
        }
        if (input.isEmpty()) {
            activity.binding.btnAsk.setBackgroundResource(R.drawable.ask_btn_default_bg)
        } else {
            activity.binding.btnAsk.setBackgroundResource(R.drawable.ripple)
        }
    }
}
