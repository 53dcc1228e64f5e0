// The name the dialogs use for "focus this field and open the keyboard" (kind 13); hands on to
// View.requestFocus and the platform InputMethodManager. Other kinds name library work that no
// screen here reaches, and do nothing.
package androidx.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class i_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 13 || target !is View) return
        target.requestFocus()
        val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }
}
