// Stand-in for Google Play Games, a sign-in service that is not rebuilt here. Its service keeps, for each
// leaderboard id, the best score submitted, and the achievements unlocked; the Intents of its two screens
// carry what it holds. Each app has its own service.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private static Context sApp;
    private static AchievementsClient sAchievements;
    private static LeaderboardsClient sLeaderboards;

    private static void open(Activity activity) {
        if (activity.getApplicationContext() != sApp) {
            sApp = activity.getApplicationContext();
            sAchievements = new AchievementsClient();
            sLeaderboards = new LeaderboardsClient();
        }
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        open(activity);
        return sAchievements;
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        open(activity);
        return sLeaderboards;
    }
}
