package com.brinebex.gcash.helpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A catalogue entry, read from the store's SKU details.
 */
public class SkuDetails {
    String mSku;
    String mPrice;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        mPrice = o.optString("price");
    }

    public String getPrice() {
        return mPrice;
    }
}
