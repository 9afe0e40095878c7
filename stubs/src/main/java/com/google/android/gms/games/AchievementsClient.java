// Stand-in for Google Play Games (see Games): each unlock it receives, in order.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class AchievementsClient {
    private final List<String> mUnlocked = new ArrayList<>();

    public void unlock(String id) {
        mUnlocked.add(id);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
                .putExtra("unlocked", String.join(",", mUnlocked)));
    }
}
