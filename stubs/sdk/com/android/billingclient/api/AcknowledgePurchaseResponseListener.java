// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (the library is not available here).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
