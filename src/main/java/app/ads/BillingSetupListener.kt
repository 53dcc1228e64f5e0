/*
 * Billing client connection listener that sets the shared connected flag only when setup finishes
 * with an OK response; any other result, or a disconnect, leaves the flag unchanged.
 */
package app.ads

import com.android.billingclient.api.BillingClientStateListener

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult

import kotlin.jvm.internal.Ref

class BillingSetupListener(
    val connected: Ref.BooleanRef
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            connected.element = true
        }
    }

    override fun onBillingServiceDisconnected() {}
}
