// Stand-in for Play Billing's BillingClient (the library is not available here). It connects at
// once (the result is posted to the main looper), finds the products asked for in its own
// catalogue (Catalogue, catalogue.tsv), and answers unpaid: a launched purchase comes back as
// BILLING_UNAVAILABLE with no purchases, and nothing is owned. Only test code may set testPaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Unlike the real client, this stub never opens a purchase screen and never calls
 * onBillingServiceDisconnected, so once connected it stays ready.
 */
public class BillingClient {
    /**
     * Tests only: when true, a launched purchase is bought (OK with one PURCHASED Purchase of the
     * chosen product, with a random token, owned until consumed). The app never sets it.
     */
    public static volatile boolean testPaid = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored by this stub.
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        MAIN.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    /** Answers on the calling thread: the asked-for products that the catalogue has. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onProductDetailsResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            ProductDetails details = Catalogue.find(p.productId, p.productType);
            if (details != null && !found.contains(details)) found.add(details);
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        if (params.productDetailsParamsList.isEmpty()) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product details given.");
        }
        BillingFlowParams.ProductDetailsParams chosen = params.productDetailsParamsList.get(0);
        ProductDetails details = chosen.productDetails;
        if (details == null || Catalogue.find(details.getProductId(), details.getProductType()) != details) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "Unknown product details.");
        }
        if (details.getSubscriptionOfferDetails() != null && !hasOffer(details, chosen.offerToken)) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "The offer token is not one of the product's offers.");
        }
        if (testPaid) {
            Purchase purchase = new Purchase(details.getProductId(), UUID.randomUUID().toString(),
                    Purchase.PurchaseState.PURCHASED);
            owned.add(purchase);
            final List<Purchase> purchases = new ArrayList<>(Collections.singletonList(purchase));
            MAIN.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases));
        } else {
            MAIN.post(() -> listener.onPurchasesUpdated(
                    result(BillingResponseCode.BILLING_UNAVAILABLE, "No payment can be made here."), null));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener l) {
        final Purchase purchase = ownedPurchase(params.purchaseToken);
        MAIN.post(() -> {
            if (!ready) {
                l.onAcknowledgePurchaseResponse(disconnected());
            } else if (purchase == null) {
                l.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Not owned."));
            } else {
                purchase.setAcknowledged();
                l.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener l) {
        final Purchase purchase = ownedPurchase(params.purchaseToken);
        MAIN.post(() -> {
            if (!ready) {
                l.onConsumeResponse(disconnected(), params.purchaseToken);
            } else if (purchase == null) {
                l.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Not owned."), params.purchaseToken);
            } else {
                owned.remove(purchase);
                l.onConsumeResponse(result(BillingResponseCode.OK, ""), params.purchaseToken);
            }
        });
    }

    private Purchase ownedPurchase(String token) {
        synchronized (owned) {
            for (Purchase p : owned) {
                if (p.getPurchaseToken().equals(token)) return p;
            }
        }
        return null;
    }

    private static boolean hasOffer(ProductDetails details, String offerToken) {
        for (ProductDetails.SubscriptionOfferDetails offer : details.getSubscriptionOfferDetails()) {
            if (offer.getOfferToken().equals(offerToken)) return true;
        }
        return false;
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected.");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; the real builder's build() throws IllegalArgumentException unless
         * pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("A PurchasesUpdatedListener is required.");
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
        public static final String INAPP = "inapp";

        private ProductType() {}
    }

    /**
     * Only six of the real response codes; their values match Play Billing's.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }
}
