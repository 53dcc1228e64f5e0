/*
 * Timeout runnable for an ad load that fails the load only if no result arrived first. If the
 * shared callback flag is still false, it sets the timeout flag and then calls onFailure. Every
 * mode value takes the same steps.
 */
package app.ads

import kotlin.jvm.internal.Ref

class CallbackTimeoutAltTask(
    val callback: Ref.BooleanRef,
    val timeout: Ref.BooleanRef,
    val call: AdManager.LoadCallback,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                if (!callback.element) {
                    timeout.element = true
                    call.onFailure()
                }
            }
            else -> {
                if (!callback.element) {
                    timeout.element = true
                    call.onFailure()
                }
            }
        }
    }
}
