/*
 * Wraps the store's billing service for in-app items at API version 3. startSetup binds the
 * service and reports whether it supports such items. launchPurchaseFlow fetches a buy intent and
 * starts it, and the caller's activity receives the result. queryInventoryAsync and consumeAsync
 * each call the service on a new thread and post their answer to the main looper. All of them
 * share mService, which is set only when the connection comes up and cleared on disconnect or
 * dispose. Calls made before setup connects, or after dispose, are reported as billing
 * unavailable.
 */
package com.brinebex.gcash.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's in-app billing service (API version 3) for the app's in-app items. Every
 * listener is called on the main thread.
 */
public class IabHelper {
    /**
     * 0 and 3 are store response codes. The negative values are the helper's own, used when the
     * store gave no code: a remote exception, a malformed bundle or a failed intent send.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;

    /**
     * "inapp" is the item type sent with every service call. BIND_ACTION, together with the store
     * package, forms the explicit intent that startSetup binds.
     */
    static final String ITEM_TYPE_INAPP = "inapp";
    static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    Context mContext;
    IInAppBillingService mService;
    ServiceConnection mServiceConn;
    /**
     * The handler is tied to the main looper at construction, so worker threads can post results
     * to the main thread wherever the helper was created.
     */
    final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        // Only the application context is kept, so the helper holds no reference to an activity.
        mContext = ctx.getApplicationContext();
    }

    /** Binds the store's billing service and checks that it supports in-app items. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // The connection is kept in a field so dispose can unbind it later.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface turns the binder into the service interface; a null result is
                // reported as unavailable and mService stays null.
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
                    return;
                }
                try {
                    // This is a binder call made on the thread that delivers onServiceConnected.
                    // Any code other than 0 becomes a failed setup carrying that code.
                    int response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    listener.onIabSetupFinished(response == BILLING_RESPONSE_RESULT_OK
                            ? new IabResult(response, "Setup successful.")
                            : new IabResult(response, "Error checking for billing v3 support."));
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                }
            }
        };
        Intent serviceIntent = new Intent(BIND_ACTION).setPackage("com.android.vending");
        // When binding is refused, the connection is dropped so dispose will not unbind something
        // never bound. The listener is then told synchronously on the caller's thread.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * Asks the store for a buy intent for sku and starts it for requestCode. An error answer, such
     * as item already owned, goes to the listener as a failure with no purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        // mService is null before setup connects, after a disconnect, or after dispose.
        if (mService == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable."), null);
            return;
        }
        try {
            // The last argument is the developer payload, sent empty.
            Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // The purchase result arrives in act's onActivityResult under requestCode. The
            // listener is called only on the failure paths of this method.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }

    /** Reads the owned purchases and, when querySkuDetails is set, the details of moreSkus. */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        // Each call gets its own thread, with nothing to cancel it. The answer is still posted
        // even if dispose ran in the meantime.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                Inventory inventory = new Inventory();
                try {
                    queryPurchases(inventory);
                    if (querySkuDetails) querySkuDetails(inventory, moreSkus);
                } catch (IabException e) {
                    // On failure the listener gets the error and a null inventory, and any
                    // purchases already read are dropped.
                    result = e.result;
                    inventory = null;
                }
                post(listener, result, inventory);
            }
        }).start();
    }

    void post(final QueryInventoryFinishedListener listener, final IabResult result, final Inventory inventory) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    void queryPurchases(Inventory inventory) throws IabException {
        try {
            // The last argument is the continuation token, passed as null, so this asks for the
            // first batch of owned items.
            Bundle owned = service().getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
            int response = owned.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) throw new IabException(response, "Error refreshing inventory (querying owned items).");
            ArrayList<String> purchaseDataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            if (purchaseDataList == null) throw new IabException(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
            for (String purchaseData : purchaseDataList) {
                Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData);
                // Purchases are keyed by SKU, so a later entry for the same SKU replaces the
                // earlier one.
                inventory.mPurchaseMap.put(purchase.getSku(), purchase);
            }
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
    }

    void querySkuDetails(Inventory inventory, List<String> moreSkus) throws IabException {
        // The query covers owned SKUs plus the extra ones, without duplicates. Example: owned {a}
        // and moreSkus [a, b] query [a, b]. An empty set returns before any service call and
        // leaves mSkuMap empty.
        ArrayList<String> skus = new ArrayList<>(inventory.mPurchaseMap.keySet());
        if (moreSkus != null) {
            for (String sku : moreSkus) if (!skus.contains(sku)) skus.add(sku);
        }
        if (skus.isEmpty()) return;
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", skus);
        try {
            Bundle skuDetails = service().getSkuDetails(3, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
            int response = skuDetails.getInt("RESPONSE_CODE");
            ArrayList<String> detailsList = skuDetails.getStringArrayList("DETAILS_LIST");
            // A non-OK code and a missing list both fail the whole query; no partial details are
            // kept.
            if (response != BILLING_RESPONSE_RESULT_OK || detailsList == null) throw new IabException(response, "Error refreshing inventory (querying prices of items).");
            for (String details : detailsList) {
                SkuDetails d = new SkuDetails(details);
                // Details are keyed by their own SKU field, not by position in the request list.
                inventory.mSkuMap.put(d.mSku, d);
            }
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
    }

    /** Consumes purchase by its token, so the SKU can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                try {
                    // The purchase is identified to the service by its token only. The SKU appears
                    // just in the result message.
                    int response = service().consumePurchase(3, mContext.getPackageName(), purchase.getToken());
                    result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                            ? "Successful consume of sku " + purchase.getSku()
                            : "Error consuming sku " + purchase.getSku());
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase);
                } catch (IabException e) {
                    // This is reached when service() finds no connection; its unavailable result
                    // is passed on as it is.
                    result = e.result;
                }
                final IabResult finalResult = result;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }).start();
    }

    IInAppBillingService service() throws IabException {
        // Reading mService once into a local keeps the null check and the returned value in
        // agreement even if another thread clears the field in between.
        IInAppBillingService service = mService;
        if (service == null) throw new IabException(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable.");
        return service;
    }

    /** Unbinds the billing service. */
    public void dispose() {
        // Unbinding happens only when startSetup actually bound. Clearing both fields makes a
        // second dispose do nothing and makes later calls report unavailable.
        if (mServiceConn != null && mContext != null) mContext.unbindService(mServiceConn);
        mServiceConn = null;
        mService = null;
    }

    static class IabException extends Exception {
        final IabResult result;

        /**
         * The same message becomes the text of the carried IabResult, so listeners see what the
         * thrower wrote.
         */
        IabException(int response, String message) {
            super(message);
            result = new IabResult(response, message);
        }
    }
}
