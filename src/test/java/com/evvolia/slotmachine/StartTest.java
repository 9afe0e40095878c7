/*
 * A Robolectric test of launch. It stores a saved record and a network country before starting the
 * activity, then checks the three calls the game gets at start, in order, that the screen is kept
 * on, and that a slot result updates the saved record.
 */
package com.evvolia.slotmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startHandsCountryLocaleAndMoneyToTheGameAndRestoresWinsAndGrades() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences saved = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // commit writes synchronously, so the record exists before launch.
        saved.edit().putString(app.getPackageName(), "3,1,1,0,0,0").commit();
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("kr");

        SlotmachineKingActivity activity = Play.launch().get();
        assertEquals(Arrays.asList("setCountryLang(kr, " + Locale.getDefault() + ")", "setMyMoney(0)", "setGooPlayMessage(103, 0)"),
                MyGame.received);
        // The keep-screen-on flag is set on the activity's window.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Play.play(activity, null, "doSlotmachineResult", "1");
        // A slot result of 1 raises the first field from 3 to 4 and saves it at once.
        assertEquals("4,1,1,0,0,0", saved.getString(app.getPackageName(), ""));
    }
}
