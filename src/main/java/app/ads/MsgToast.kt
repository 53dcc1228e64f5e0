package app.ads

import android.widget.Toast
import com.garvevel.ai.homework.helper.math.App

/**
 * Shows [text] as a short toast on the main thread.
 */
fun msgToast(text: String) {
    AppUtils.mainHandler.post { Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show() }
}
