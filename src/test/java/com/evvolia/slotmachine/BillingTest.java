/*
 * Robolectric tests of in-app charges. They set the app's test store (prices, whether it pays,
 * owned purchases) before launch and read the calls the game received back from MyGame.received.
 * They cover when prices are sent, paid and unpaid charges, purchases left unconsumed from
 * earlier, and losing or ending the connection.
 */
package com.evvolia.slotmachine;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final BillingClient.Store store = BillingClient.store(RuntimeEnvironment.getApplication());

    // all prices but the first, casino5000's
    public BillingTest() {
        List<String> ids = Arrays.asList("casino10000", "casino30000", "casino50000", "casino100000", "casino30000_pr");
        // Gives casino10000 $1, casino30000 $2, casino50000 $3, casino100000 $4 and casino30000_pr
        // $5.
        for (int i = ids.size() - 1; i >= 0; i--) {
            store.prices.put(ids.get(i), "$" + (i + 1));
        }
    }

    private static List<String> received(String prefix) {
        // Keeps only the calls to the game that start with the given name, in the order received.
        return MyGame.received.stream().filter(c -> c.startsWith(prefix)).toList();
    }

    @Test
    public void pricesReachTheGameInItemCodeOrderOnlyOnceAllSixHaveOne() {
        Play.launch();
        // With casino5000 unpriced, the game receives no price list at all.
        assertEquals(0, received("setChargePrices").size());
        store.prices.put("casino5000", "$0");
        Play.launch();
        // A second launch with all six priced sends one call, with casino5000's $0 first and then
        // the ids in the order listed above.
        assertEquals(Arrays.asList("setChargePrices($0|$1|$2|$3|$4|$5)"), received("setChargePrices"));
    }

    @Test
    public void paidChargeGivesItsCoinsOnceAndConsumesThePurchase() throws Exception {
        store.pays = true;
        Play.play(Play.launch().get(), null, "doCharge", "1");
        // Exactly one coin grant arrives, and the store holds no purchase afterwards because it
        // was consumed.
        assertEquals(Arrays.asList("setCharge(5000000)"), received("setCharge("));
        assertTrue(store.purchases.isEmpty());
    }

    @Test
    public void unpaidOrUnlistedChargeGivesNoCoins() throws Exception {
        SlotmachineKingActivity activity = Play.launch().get();
        // The store does not pay here, so the flow ends as cancelled.
        Play.play(activity, null, "doCharge", "2");
        store.pays = true;
        // Item code 0 gives no coins even though the store pays.
        Play.play(activity, null, "doCharge", "0");
        assertEquals(0, received("setCharge(").size());
    }

    @Test
    public void purchasePaidButNotConsumedIsHandedOnAtConnection() {
        store.purchases.add(new Purchase("casino50000", Purchase.PurchaseState.PURCHASED));
        // A pending purchase is left owned, which is why one purchase remains after launch.
        store.purchases.add(new Purchase("casino10000", Purchase.PurchaseState.PENDING));
        Play.launch();
        assertEquals(Arrays.asList("setCharge(35000000)"), received("setCharge("));
        assertEquals(1, store.purchases.size());
    }

    @Test
    public void lostConnectionStopsChargesAndDestroyEndsIt() throws Exception {
        store.pays = true;
        ActivityController<SlotmachineKingActivity> controller = Play.launch();
        // Tells the activity's connection listener that the service was lost.
        store.disconnect();
        Play.play(controller.get(), null, "doCharge", "1");
        // No purchase reaches the store after the disconnect.
        assertTrue(store.purchases.isEmpty());

        controller = Play.launch();
        controller.pause().stop().destroy();
        // Destroying the activity ends the billing connection.
        assertFalse(store.connected());
    }
}
