// The name the screens use for a short toast posted to the main thread (kind 14); hands on to the
// platform Toast, shown against the application context.
package androidx.appcompat.widget

import android.widget.Toast
import com.garvevel.ai.homework.helper.math.App

class n1_2(private val text: CharSequence, private val kind: Int) : Runnable {
    override fun run() {
        Toast.makeText(App.appContext, text, Toast.LENGTH_SHORT).show()
    }
}
