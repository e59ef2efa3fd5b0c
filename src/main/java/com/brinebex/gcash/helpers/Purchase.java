/*
 * Parses one owned purchase from the store's JSON purchase data, keeping the item type and the raw
 * JSON for toString beside the SKU and token read from it.
 */
package com.brinebex.gcash.helpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned in-app purchase, read from the store's purchase data.
 */
public class Purchase {
    String mItemType;
    String mSku;
    String mToken;
    String mOriginalJson;

    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // A missing key yields an empty string rather than an exception; only JSON that will not
        // parse throws.
        mSku = o.optString("productId");
        mToken = o.optString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
