/*
 * Tests IabHelper against the store as Host sets it up. Setup fails when the billing service
 * cannot be bound. Buying an item that Host.store already marks as paid returns a failure and no
 * purchase, yet the inventory query still lists it. A query for SKU details with nothing owned
 * returns a price but no purchase. The callbacks store into the result, purchase and inventory
 * fields, and the tests poll those fields with await.
 */
package com.brinebex.gcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.vending.billing.StoreBillingService;
import com.brinebex.gcash.helpers.IabHelper;
import com.brinebex.gcash.helpers.IabResult;
import com.brinebex.gcash.helpers.Inventory;
import com.brinebex.gcash.helpers.Purchase;
import com.brinebex.gcash.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class BillingTest extends AppTest {
    IabResult result;
    Purchase purchase;
    Inventory inventory;

    IabHelper setUp() throws Exception {
        IabHelper helper = new IabHelper(app, "key");
        helper.startSetup(r -> result = r);
        // startSetup reports through its callback, so the test waits until the listener has stored
        // a result.
        await(() -> result != null);
        return helper;
    }

    @Test
    public void setupFailsWithNoBillingServiceBound() throws Exception {
        shadowOf(app).declareActionUnbindable(StoreBillingService.BIND_ACTION);
        setUp();
        assertTrue(result.isFailure());
    }

    @Test
    public void buyingAnOwnedItemFailsWithNoPurchaseAndTheQueryFindsIt() throws Exception {
        Host.store.pay("multiplier_1x");
        IabHelper helper = setUp();
        assertTrue(result.isSuccess());
        // Cleared so that the assertion below reads the purchase flow's result and not the
        // setup's.
        result = null;
        helper.launchPurchaseFlow(Robolectric.buildActivity(MainActivity.class).get(), "multiplier_1x", 1, (r, p) -> {
            result = r;
            purchase = p;
        });
        // The message ends with the response code, as IabResult formats it.
        assertTrue(result.isFailure() && result.toString().contains("(response: 7)"));
        assertNull(purchase);
        helper.queryInventoryAsync(false, null, (r, inv) -> inventory = inv);
        await(() -> inventory != null);
        assertEquals("multiplier_1x", inventory.getPurchase("multiplier_1x").getSku());
    }

    @Test
    public void queryWithNothingOwnedHasPricesAndNoPurchase() throws Exception {
        IabHelper helper = setUp();
        helper.queryInventoryAsync(true, Arrays.asList("multiplier_1x"), (r, inv) -> inventory = inv);
        await(() -> inventory != null);
        assertNull(inventory.getPurchase("multiplier_1x"));
        assertEquals("$0.99", inventory.getSkuDetails("multiplier_1x").getPrice());
    }
}
