/*
 * Drives in-app billing against a PlayStore installed before start, whose catalogue lists items 1
 * and 3 in the JSON shape that SkuDetails reads. The app queries the inventory at start and sends
 * the prices to the game. Purchase tests therefore wait for that query in billingReady before
 * paying. Failures show as payFail calls and as toasts on the main looper.
 */
package com.alranix.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alranix.words.RunningGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubs.PlayStore;

public class GooglePlayBillingTest extends RunningGame {
    private PlayStore store;

    @Override
    protected void beforeStart() {
        store = PlayStore.install(app);
        store.catalogue.put("1", "{\"productId\":\"1\",\"type\":\"inapp\",\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}");
        store.catalogue.put("3", "{\"productId\":\"3\",\"type\":\"inapp\",\"price_amount_micros\":4590000,\"price_currency_code\":\"EUR\"}");
    }

    /** The inventory query at start must be over before a purchase can begin. */
    private void billingReady() throws InterruptedException {
        // Waiting for sendSkuDetails means the start query is over; clearing then leaves only the
        // purchase's calls.
        awaitGame("sendSkuDetails");
        game().clear();
    }

    @Test
    public void skuPricesOfTheStoresItemsReachTheGame() throws Exception {
        // Each item is sent as "currency|micros" and ended by ";", item 1 before item 3.
        assertEquals("sendSkuDetails USD|990000;EUR|4590000;", awaitGame("sendSkuDetails"));
    }

    @Test
    public void anUnpaidPurchaseFails() throws Exception {
        billingReady();
        // The store is not set to paid, so the purchase ends with a toast and one payFail.
        JniService.toPay(1, 0);
        idle();
        assertEquals("Payment failed!", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("payFail"), game());
    }

    @Test
    public void withNoBillingServiceAPurchaseFails() {
        // An unbindable billing service plus a restart means billing never connects, and paying
        // then gives payFail.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        restart();
        JniService.toPay(1, 0);
        idle();
        assertEquals(Collections.singletonList("payFail"), game());
    }

    @Test
    public void aPurchaseWhoseSignatureDoesNotVerifyIsRefused() throws Exception {
        billingReady();
        store.setPaid(true);
        JniService.toPay(3, 0);
        // The purchase screen is started through an IntentSender with request code 10001, which
        // the result below uses again.
        assertEquals(10001, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        Intent bought = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"3\",\"purchaseToken\":\"p3\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "Zm9yZ2Vk");
        shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_OK, bought);
        idle();
        assertEquals(Arrays.asList("payFail", "payFail"), game());
    }

    @Test
    public void leaderboardsAskForSignInFirst() {
        GPService.getInstance().openLeaderboards();
        assertEquals("Please sign in", ShadowToast.getTextOfLatestToast());
        // Not signed in, the leaderboards show a toast and start the sign-in screen with request
        // code 9001.
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
