// Stand-in for the store's billing service: the store isn't rebuilt here. It answers unpaid.
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Billing is supported; the catalogue lists the SKUs the app buys with a price. It owns nothing
 * and its buy screen answers cancelled, unless the host's own call to pay records an owned
 * purchase; consuming removes it. The host binds it behind the store's bind intent.
 */
public class StoreBillingService extends IInAppBillingService.Stub {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String BUY_ACTION = "com.android.vending.billing.PURCHASE";

    private final Context context;
    private final Map<String, String> catalogue = new LinkedHashMap<>();
    /** Owned purchases: SKU to purchase data. */
    private final Map<String, JSONObject> owned = new LinkedHashMap<>();

    public StoreBillingService(Context context) {
        this.context = context;
        catalogue.put("multiplier_1x", "$0.99");
    }

    /** The host's call: pays for sku, which is then owned with a new token. */
    public synchronized void pay(String sku) throws JSONException {
        owned.put(sku, new JSONObject()
                .put("orderId", "order." + UUID.randomUUID())
                .put("packageName", context.getPackageName())
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString()));
    }

    /** What the buy screen started by intent answers: OK with the purchase when paid, else cancelled. */
    public synchronized Instrumentation.ActivityResult answerBuyScreen(Intent intent) {
        JSONObject purchase = owned.get(intent.getStringExtra("sku"));
        Intent data = new Intent();
        if (purchase == null) {
            data.putExtra("RESPONSE_CODE", 1);
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, data);
        }
        data.putExtra("RESPONSE_CODE", 0);
        data.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
        // The signature is left empty, where the store signs the purchase data with the app's key.
        data.putExtra("INAPP_DATA_SIGNATURE", "");
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only the "inapp" type is supported here, whereas the store also answers 0 for "subs"
        // where subscriptions are available.
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        try {
            for (String sku : skus == null ? new ArrayList<String>() : skus) {
                if (catalogue.containsKey(sku)) {
                    details.add(new JSONObject().put("productId", sku).put("type", type)
                            .put("price", catalogue.get(sku)).put("title", sku).toString());
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (!catalogue.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", 4);
        } else if (owned.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", 7);
        } else {
            // The buy intent opens an activity for BUY_ACTION rather than the store's purchase
            // screen, and answerBuyScreen supplies what that activity answers.
            Intent buyScreen = new Intent(BUY_ACTION).putExtra("sku", sku);
            answer.putInt("RESPONSE_CODE", 0);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buyScreen, PendingIntent.FLAG_IMMUTABLE));
        }
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // continuationToken is ignored and every owned purchase comes in one answer, whereas the
        // store may split them across answers with INAPP_CONTINUATION_TOKEN.
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (Map.Entry<String, JSONObject> purchase : owned.entrySet()) {
            skus.add(purchase.getKey());
            data.add(purchase.getValue().toString());
            signatures.add("");
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, JSONObject> purchase : owned.entrySet()) {
            if (purchase.getValue().optString("purchaseToken").equals(purchaseToken)) {
                owned.remove(purchase.getKey());
                return 0;
            }
        }
        return 8;
    }
}
