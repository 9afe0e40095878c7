// The start, the host's part: launches SlotmachineKingActivity as Android's launcher would, makes the game's
// calls in -Dplay the way cocos2d-x does (a static method by name: "doLogin; doCharge 0; doReward 1f3a") and
// prints each screen and toast the activity shows. -Dplayer=NAME answers the sign-in screen; without it the
// player backs out. Run: mvn -q test -Dtest=Play -Dplay="..." [-Dplayer=NAME]
package com.evvolia.slotmachine;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Play {
    private static int sToasts;

    public static ActivityController<SlotmachineKingActivity> launch() {
        MyGame.received.clear();
        sToasts = ShadowToast.shownToastCount();
        return Robolectric.buildActivity(SlotmachineKingActivity.class).setup();
    }

    // makes one game call and waits for the threads it starts; returns the screens opened (see settle)
    public static List<Intent> play(Activity activity, String player, String... words) throws Exception {
        for (Method method : SlotmachineKingActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(words[0]) && Modifier.isStatic(method.getModifiers()) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    args[i] = switch (types[i].getName()) {
                        case "byte" -> Byte.valueOf(word);
                        case "int" -> Integer.valueOf(word);
                        case "long" -> Long.valueOf(word);
                        case "float" -> Float.valueOf(word);
                        case "boolean" -> Boolean.valueOf(word);
                        default -> word;
                    };
                }
                Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
                method.invoke(null, args);
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (!before.contains(thread)) {
                        thread.join(10000);
                    }
                }
                return settle(activity, player);
            }
        }
        throw new IllegalArgumentException("no game call " + words[0]);
    }

    // runs what the activity posted; prints and returns the screens it opened, answering the sign-in screen
    public static List<Intent> settle(Activity activity, String player) {
        List<Intent> screens = new ArrayList<>();
        ShadowActivity shadow = shadowOf(activity);
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowActivity.IntentForResult started; (started = shadow.getNextStartedActivityForResult()) != null; ) {
            Intent intent = started.intent, inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            System.out.println("screen: " + intent.toUri(0) + (inner == null ? "" : " of " + inner.toUri(0)));
            screens.add(intent);
            if (GoogleSignInClient.ACTION_SIGN_IN.equals(intent.getAction())) {
                shadow.receiveResult(intent, player == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        player == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, player));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        if (ShadowToast.shownToastCount() > sToasts) {
            sToasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        return screens;
    }

    @Test
    public void play() throws Exception {
        Activity activity = launch().get();
        String player = System.getProperty("player");
        settle(activity, player);
        for (String call : System.getProperty("play", "").split(";")) {
            if (!call.isBlank()) {
                System.out.println("game -> " + call.trim());
                play(activity, player, call.trim().split("\\s+"));
            }
        }
    }
}
