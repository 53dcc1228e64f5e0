// Stand-in for Play Billing's ConsumeResponseListener (the library is not available here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
