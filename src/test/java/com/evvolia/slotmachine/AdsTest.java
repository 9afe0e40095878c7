/*
 * Robolectric tests that drive the game's calls through Play.play and read the ad views straight
 * from the activity's content view. Each test sets the consent state before launching, then checks
 * which ads exist and which are shown: consent that needs no form, a form required and accepted,
 * and consent stored before launch. The ads helper builds a short code string so that one
 * assertion covers every view.
 */
package com.evvolia.slotmachine;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.evvolia.slotmachine.Play.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    // the ad views over the game in the order added (banner, full view, middle ad): V (shown) or G (gone)
    // and the last digit of the ad unit id
    private static String ads(SlotmachineKingActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        String ads = "";
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only AdView children count, so the game's own views are skipped.
            if (content.getChildAt(i) instanceof AdView ad) {
                ads += (ad.getVisibility() == View.VISIBLE ? "V" : "G") + ad.getAdUnitId().charAt(37);
            }
        }
        return ads;
    }

    @Test
    public void consentGatheredStartsTheAdsThatTheGameShowsAndHides() throws Exception {
        ActivityController<SlotmachineKingActivity> controller = Play.launch();
        SlotmachineKingActivity activity = controller.get();
        // Before consent nothing has created an ad, so the string is empty.
        assertFalse(SlotmachineKingActivity.ump_getConsentProcessEnd());
        assertEquals("", ads(activity));

        play(activity, null, "ump_consentRequest");
        assertTrue(SlotmachineKingActivity.ump_getConsentProcessEnd());
        assertFalse(SlotmachineKingActivity.ump_getConsentOn());
        // The banner is shown and the full view and middle ad are hidden; both of these use the
        // second unit because createMiddleAd gives them one id.
        assertEquals("V0G1G1", ads(activity));
        // Index 1 is the first ad view added after the content's existing child, which is the
        // banner.
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        // Checks the banner height cap with the 83/800 fraction, the smaller of the ad's height
        // and that share of the screen.
        assertTrue(banner.getLayoutParams().height <= activity.getResources().getDisplayMetrics().heightPixels * 83 / 800);

        play(activity, null, "doMiddleAdOn");
        // The third code is the middle ad: turning it on hides the banner.
        assertEquals("G0G1V1", ads(activity));
        play(activity, null, "doMiddleAdOff");
        assertEquals("V0G1G1", ads(activity));
        play(activity, null, "doFullAdOn");
        // Only the full view shows, as fullOnlyView sets.
        assertEquals("G0V1G1", ads(activity));
        play(activity, null, "doBannerAdOff");
        assertEquals("G0G1G1", ads(activity));

        // Destroying the activity removes every ad view from the content.
        controller.pause().stop().destroy();
        assertEquals("", ads(activity));
    }

    @Test
    public void whereConsentIsRequiredTheFormComesFirstAndPrivacyOptionsAreOffered() throws Exception {
        // Makes the consent info report the user as inside the EEA, so a consent form is required.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).inEea = true;
        SlotmachineKingActivity activity = Play.launch().get();
        play(activity, null, "ump_consentRequest");
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Consent", shadowOf(form).getTitle());
        // While the form is open, the process has not ended and no ad exists.
        assertFalse(SlotmachineKingActivity.ump_getConsentProcessEnd());
        assertEquals("", ads(activity));

        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the UI-thread tasks posted after the click run before the checks.
        Play.settle(activity, null);
        assertTrue(SlotmachineKingActivity.ump_getConsentProcessEnd());
        // Once consent is given in the EEA, the game must offer privacy options.
        assertTrue(SlotmachineKingActivity.ump_getConsentOn());
        assertEquals("V0G1G1", ads(activity));

        play(activity, null, "ump_showPrivacyOptions");
        assertEquals("Privacy options", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void consentFromAnEarlierRunStartsTheAdsAtLaunch() {
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication())
                .requestConsentInfoUpdate(null, null, () -> { }, null);
        assertEquals("V0G1G1", ads(Play.launch().get()));
    }
}
