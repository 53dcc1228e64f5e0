package app.callbacks

import com.garvevel.ai.homework.helper.math.ui.activity.VipActivity

/**
 * A suspending entry point that selects product productIndex on the VIP screen through clickItem.
 */
suspend fun loadPricesSuspendLambda(activity: VipActivity, productIndex: Int) {
    activity.clickItem(productIndex)
}
