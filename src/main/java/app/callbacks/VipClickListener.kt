/*
 * Each click launches loadPricesSuspendLambda for the fixed index in the VIP screen's coroutine
 * scope without waiting for it.
 */
package app.callbacks

import android.view.View
import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity
import kotlinx.coroutines.launch

class VipClickListener(private val host: VipActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        host.launch { loadPricesSuspendLambda(host, index) }
    }
}
