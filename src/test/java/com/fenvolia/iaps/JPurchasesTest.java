/*
 * Checks the in-app purchase module against a billing client whose catalogue, owned purchases and
 * pay-next flag are static, so setUp resets them and adds the gems product before each test. Each
 * test takes the module from a fresh activity, fetches details, starts a purchase, then runs the
 * main looper so the purchase result the billing client posts there arrives before the transaction
 * getters are read. The cases cover a paid purchase, an unknown sku, a cancelled flow, a sku
 * already owned and reconnecting after a disconnect.
 */
package com.fenvolia.iaps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.fenvolia.revenant.GameHarness;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JPurchasesTest {
    @Before
    public void setUp() {
        BillingClient.reset();
        BillingClient.addProduct("gems", "Gems (Revenant)", "$0.99", 990000, "USD");
    }

    /**
     * fetch gives false on the first call and true on the second; both are asserted, so every test
     * starts from the same point.
     */
    static JPurchases start(String sku) {
        JPurchases p = GameHarness.start().jpurchases();
        assertFalse(p.fetch(sku));
        assertTrue(p.fetch(sku));
        return p;
    }

    /**
     * Moves the main looper's clock on by s seconds and runs what falls due; idle(0) runs only
     * what is already due, such as the posted purchase result.
     */
    static void idle(long s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void paidPurchaseHasReceiptPriceAndIsClaimed() {
        JPurchases p = start("gems");
        assertTrue(p.productAvailable("gems"));
        // The title "Gems (Revenant)" is read back as "Gems"; the plain title "Coins" in a later
        // test is kept as it is.
        assertEquals("Gems", p.productName("gems"));
        assertEquals("$0.99", p.productPrice("gems"));
        // Only the next flow pays; without it the flow answers USER_CANCELED.
        BillingClient.payNext();
        assertTrue(p.purchase("gems"));
        // Not ready until the posted result has run on the main looper.
        assertFalse(p.transactionReady("gems"));
        idle(0);
        assertEquals("gems", p.transactionId(0));
        assertTrue(p.transactionReady("gems"));
        assertEquals(0, p.transactionResult("gems"));
        String receipt = p.transactionReceipt("gems");
        // The receipt is the purchase JSON with "token-1", the token of the first paid purchase
        // since reset.
        assertEquals("{\"productId\":\"gems\",\"purchaseToken\":\"token-1\"}", receipt);
        assertEquals(Integer.toHexString(receipt.hashCode()), p.transactionSignature("gems"));
        // The price comes from the micros: 990000 / 1000000 = 0.99.
        assertEquals(0.99f, p.transactionPrice("gems"), 1e-6f);
        assertEquals("USD", p.transactionCurrency("gems"));
        // After claiming and querying purchases again, the claimed purchase is not found, so no
        // transactions remain.
        p.claimTransaction("gems");
        p.fetchPurchases();
        assertFalse(p.hasTransactions());
    }

    @Test
    public void unknownSkuIsInvalid() {
        JPurchases p = start("nope");
        assertFalse(p.productAvailable("nope"));
        assertNull(p.productName("nope"));
        assertNull(p.productPrice("nope"));
        assertFalse(p.purchase("nope"));
    }

    @Test
    public void cancelledFlowOfPlainName() {
        BillingClient.addProduct("coins", "Coins", "$1.99", 1990000, "USD");
        JPurchases p = start("coins");
        assertEquals("Coins", p.productName("coins"));
        assertTrue(p.purchase("coins"));
        idle(0);
        assertEquals(1, p.transactionResult("coins"));
        assertNull(p.transactionReceipt("coins"));
    }

    @Test
    public void ownedSkuIsFoundAgainByQuery() {
        JPurchases p = start("gems");
        BillingClient.payNext();
        start("gems").purchase("gems");
        idle(0);
        assertTrue(p.purchase("gems"));
        idle(0);
        assertEquals(1, p.numTransactions());
        assertEquals(0, p.transactionResult("gems"));
        assertNotNull(p.transactionReceipt("gems"));
    }

    @Test
    public void reconnectWaitsThirtySecondsAfterDisconnect() {
        JPurchases p = start("gems");
        BillingClient.disconnect();
        assertFalse(p.isAvailable());
        idle(29);
        assertFalse(p.isAvailable());
        idle(1);
        assertFalse(p.isAvailable());
        assertTrue(p.isAvailable());
    }
}
