/*
 * Robolectric tests of Google Play Games sign-in and what is sent to it. play's second argument
 * names the account picked if a sign-in screen appears, and null leaves sign-in cancelled. The
 * tests check the sign-in state sent to the game, that the leaderboard and achievement screens ask
 * for sign-in first, and that scores and grades are submitted only while signed in.
 */
package com.evvolia.slotmachine;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.evvolia.slotmachine.Play.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    /**
     * Prefix of the Play Games screen actions.
     */
    private static final String GAMES = "com.google.android.gms.games.SHOW_";

    @Test
    public void signInThenSignOut() throws Exception {
        SlotmachineKingActivity activity = Play.launch().get();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", play(activity, "ann", "doLogin").get(0).getAction());
        // Code 103 carries the sign-in state, 1 signed in and 0 signed out.
        assertEquals("setGooPlayMessage(103, 1)", MyGame.last());
        play(activity, null, "doLogout");
        assertEquals("setGooPlayMessage(103, 0)", MyGame.last());
    }

    @Test
    public void cancelledSignInToastsTheErrorAndSendsSignedOut() throws Exception {
        play(Play.launch().get(), null, "doLogin");
        // The failed sign-in shows its status code and message as a toast.
        assertEquals("16: Sign-in cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("setGooPlayMessage(103, 0)", MyGame.last());
    }

    @Test
    public void leaderboardsAndAchievementsSignInFirstWhenSignedOut() throws Exception {
        SlotmachineKingActivity activity = Play.launch().get();
        List<Intent> screens = play(activity, "ann", "doLeaderboards");
        // While signed out, the sign-in screen comes first, so the leaderboards screen is the
        // second intent.
        assertEquals(GAMES + "LEADERBOARDS", screens.get(1).getAction());
        // Already signed in, the achievements screen opens directly.
        assertEquals(GAMES + "ACHIEVEMENTS", play(activity, "ann", "doAchievement").get(0).getAction());
        play(activity, null, "doLogout");
        // After doLogout, sign-in comes first again.
        assertEquals(GAMES + "ACHIEVEMENTS", play(activity, "ann", "doAchievement").get(1).getAction());
    }

    @Test
    public void winsGradesAndMoneyReachPlayGamesOnlyWhenSignedIn() throws Exception {
        SlotmachineKingActivity activity = Play.launch().get();
        play(activity, null, "doSlotmachineResult", "1");
        play(activity, null, "doGradeChange", "2");
        play(activity, null, "doMyMoney", "700");
        // Results sent while signed out reach no leaderboard, so it carries no extras.
        assertNull(Games.getLeaderboardsClient(activity, null).getAllLeaderboardsIntent().getResult().getExtras());

        play(activity, "ann", "doLogin");
        for (String call : new String[]{"doBlackjack 1 0", "doSlotmachineResult 0", "doBlackjack 2 1", "doGradeChange 2",
                "doGradeChange 3", "doGradeChange 0", "doMyMoney 500"}) {
            // Splits each entry into the call name and its arguments.
            play(activity, null, call.split(" "));
        }
        Intent board = Games.getLeaderboardsClient(activity, null).getAllLeaderboardsIntent().getResult();
        assertEquals(2, board.getLongExtra(activity.getString(R.string.leaderboard_win), 0));
        // The money leaderboard holds 500 from while signed in, not the 700 sent before sign-in.
        assertEquals(500, board.getLongExtra(activity.getString(R.string.leaderboard_money), 0));
        assertEquals(activity.getString(R.string.achievement_class_c) + "," + activity.getString(R.string.achievement_class_b) + ","
                        + activity.getString(R.string.achievement_class_a),
                Games.getAchievementsClient(activity, null).getAchievementsIntent().getResult().getStringExtra("unlocked"));
        Context app = RuntimeEnvironment.getApplication();
        // The local record under the package-name key is updated whether or not the player is
        // signed in.
        assertEquals("2,1,1,1,0,0", app.getSharedPreferences(app.getPackageName(), 0).getString(app.getPackageName(), ""));
    }
}
