// Stand-in for Google Play Games (see Games): the best score submitted to each leaderboard.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.TreeMap;

public class LeaderboardsClient {
    private final Map<String, Long> mBest = new TreeMap<>();

    public void submitScore(String leaderboardId, long score) {
        // Keeps the highest score even where a leaderboard ranks lower scores better.
        mBest.merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        for (Map.Entry<String, Long> best : mBest.entrySet()) {
            intent.putExtra(best.getKey(), best.getValue());
        }
        return Tasks.forResult(intent);
    }
}
