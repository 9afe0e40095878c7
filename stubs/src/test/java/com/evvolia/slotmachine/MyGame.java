// Stand-in for the game's native library MyGame (not in this project): a Robolectric shadow of the activity
// that receives its native calls, prints each and keeps them in order for tests to read.
package com.evvolia.slotmachine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(SlotmachineKingActivity.class)
public class MyGame extends ShadowActivity {
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static String last() {
        return received.get(received.size() - 1);
    }

    private static void receive(String call) {
        received.add(call);
        System.out.println("MyGame <- " + call);
    }

    @Implementation
    public static void setCountryLang(byte[] country, byte[] lang) {
        receive("setCountryLang(" + new String(country) + ", " + new String(lang) + ")");
    }

    @Implementation
    public static void setChargePrices(byte[] prices) {
        receive("setChargePrices(" + new String(prices) + ")");
    }

    @Implementation
    public static void setCharge(int charge) {
        receive("setCharge(" + charge + ")");
    }

    @Implementation
    public static void setReward(int reward) {
        receive("setReward(" + reward + ")");
    }

    @Implementation
    public static void setGooPlayMessage(byte idx, byte active) {
        receive("setGooPlayMessage(" + idx + ", " + active + ")");
    }

    @Implementation
    public static void setMyMoney(long money) {
        receive("setMyMoney(" + money + ")");
    }
}
