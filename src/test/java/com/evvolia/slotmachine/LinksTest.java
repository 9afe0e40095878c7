/*
 * Robolectric tests of the game's outside links. Reward coupons go through a local test server set
 * as the JVM's HTTP proxy; store, Facebook and share links are checked by the intents the activity
 * starts, and a toast by its text.
 */
package com.evvolia.slotmachine;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static com.evvolia.slotmachine.Play.play;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    @Test
    public void rewardCouponGivesItsCountOnceAndMinusOneOtherwise() throws Exception {
        // Port 0 lets the server take a free port; coupon "1f3a" is worth 500.
        RewardServer reward = new RewardServer(0, Map.of("1f3a", 500));
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The JVM's HTTP proxy settings send plain HTTP requests to the local server, whatever
        // host they name.
        System.setProperty("http.proxyPort", String.valueOf(reward.server.getAddress().getPort()));
        try {
            SlotmachineKingActivity activity = Play.launch().get();
            play(activity, null, "doReward", "1f3a");
            play(activity, null, "doReward", "1f3a");
            play(activity, null, "doReward", "9999");
            // Stopping the server makes the next request fail.
            reward.server.stop(0);
            play(activity, null, "doReward", "1f3a");
            // Skips the three calls sent at launch. Then come the first redemption, the repeat,
            // the unknown coupon and the failed request; only the first gives a count.
            assertEquals(Arrays.asList("setReward(500)", "setReward(-1)", "setReward(-1)", "setReward(-1)"),
                    MyGame.received.subList(3, MyGame.received.size()));
        } finally {
            // Clearing these keeps later tests from using a stopped proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void linksOpenTheirPagesAndToastShowsItsText() throws Exception {
        SlotmachineKingActivity activity = Play.launch().get();
        // play returns the intents the activity started during the call.
        assertEquals("market://details?id=com.example.game", play(activity, null, "doGameCall", "com.example.game").get(0).getDataString());
        assertEquals("market://search?q=pub:examplegames", play(activity, null, "doHomepageCall").get(0).getDataString());
        assertEquals("market://search?q=examplegames", play(activity, null, "doRecommand").get(0).getDataString());
        assertEquals("https://www.facebook.com/examplegames", play(activity, null, "doFacebookEvvolia").get(0).getDataString());

        // doEtcLink starts a chooser; the send intent travels inside it as EXTRA_INTENT.
        Intent share = play(activity, null, "doEtcLink").get(0).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Slotmachine King", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\n\nhttps://play.google.com/store/apps/details?id=com.evvolia.slotmachine\n", share.getStringExtra(Intent.EXTRA_TEXT));

        play(activity, null, "doToastMessage", "Jackpot!");
        assertEquals("Jackpot!", ShadowToast.getTextOfLatestToast());
    }
}
