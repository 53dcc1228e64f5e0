/*
 * When the no-network dialog's retry is pressed, product loading on the VIP screen starts again in
 * a new coroutine on that screen.
 */
package app.callbacks

import app.dialog.NoNetDialog
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity
import kotlinx.coroutines.launch

class VipRetryCallback(private val host: VipActivity) : NoNetDialog.Callback {
    override fun onRetry() {
        host.launch {
            // Failures while reloading are ignored
            try {
                VipActivity.loadProducts(host)
            } catch (e: Throwable) {}
        }
    }
}
