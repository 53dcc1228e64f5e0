// Part of the Play Billing stand-in (the library is not available here): the products it sells,
// read once per process from catalogue.tsv beside this class on the class path. Each line is one
// pricing phase; consecutive lines of one product/base plan/offer form that offer. Every offer
// gets a random offer token when the file is read.
package com.android.billingclient.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Catalogue {
    private static List<ProductDetails> products;

    private Catalogue() {}

    static synchronized List<ProductDetails> products() {
        if (products == null) products = read();
        return products;
    }

    static ProductDetails find(String productId, String productType) {
        for (ProductDetails p : products()) {
            if (p.getProductId().equals(productId) && p.getProductType().equals(productType)) return p;
        }
        return null;
    }

    private static List<ProductDetails> read() {
        // product key -> type, and product key -> (offer key -> phases), both in file order
        Map<String, String> types = new LinkedHashMap<>();
        Map<String, Map<String, List<ProductDetails.PricingPhase>>> offers = new LinkedHashMap<>();
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.tsv")) {
            if (in == null) throw new IllegalStateException("catalogue.tsv is not on the class path");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\t", -1);
                String id = f[0].trim();
                String type = f[1].trim();
                String basePlan = f.length > 2 ? f[2].trim() : "";
                String offer = f.length > 3 ? f[3].trim() : "";
                String price = f.length > 4 ? f[4].trim() : "";
                String period = f.length > 5 ? f[5].trim() : "";
                String key = id + "\t" + type;
                types.put(key, type);
                offers.computeIfAbsent(key, k -> new LinkedHashMap<>())
                        .computeIfAbsent(basePlan + "\t" + offer, k -> new ArrayList<>())
                        .add(new ProductDetails.PricingPhase(price, period));
            }
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.tsv cannot be read", e);
        }
        List<ProductDetails> result = new ArrayList<>();
        for (Map.Entry<String, String> product : types.entrySet()) {
            String id = product.getKey().split("\t", -1)[0];
            String type = product.getValue();
            Map<String, List<ProductDetails.PricingPhase>> productOffers = offers.get(product.getKey());
            if (BillingClient.ProductType.SUBS.equals(type)) {
                List<ProductDetails.SubscriptionOfferDetails> list = new ArrayList<>();
                for (Map.Entry<String, List<ProductDetails.PricingPhase>> o : productOffers.entrySet()) {
                    String[] k = o.getKey().split("\t", -1);
                    // An empty offer column gives a null offer id, which marks the base plan's own
                    // offer.
                    list.add(new ProductDetails.SubscriptionOfferDetails(k[0], k[1].isEmpty() ? null : k[1],
                            UUID.randomUUID().toString(),
                            new ProductDetails.PricingPhases(Collections.unmodifiableList(o.getValue()))));
                }
                result.add(new ProductDetails(id, type, Collections.unmodifiableList(list), null));
            } else {
                // A one-time product's price is that of its first line; its base plan, offer and
                // period columns and any further lines are ignored.
                String price = productOffers.values().iterator().next().get(0).getFormattedPrice();
                result.add(new ProductDetails(id, type, null, new ProductDetails.OneTimePurchaseOfferDetails(price)));
            }
        }
        return Collections.unmodifiableList(result);
    }
}
