/*
 * On retry from the no-network dialog, runs showPriceInfo on the main dispatcher in GlobalScope,
 * which does not follow the activity's lifecycle.
 */
package app.callbacks

import app.dialog.NoNetDialog
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TryAgainClickCallback(private val activity: VipActivity) : NoNetDialog.Callback {
    override fun onRetry() {
        GlobalScope.launch(Dispatchers.Main) {
            activity.showPriceInfo()
        }
    }
}
