package app.ads

import app.api.SolveHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Posted once the billing connection is set up: kind 0 reloads the product list, which also
 * looks up the Play prices now that billing can answer.
 */
class InitTask(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    SolveHelper.fetchProductList()
                } catch (_: Throwable) {
                }
            }
        }
    }
}
