// Stand-in for Google Play Games (see Games).
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClient {
    private View mViewForPopups;

    public Task<Void> setViewForPopups(View view) {
        // Only stores the view; no popups appear.
        mViewForPopups = view;
        return Tasks.forResult(null);
    }
}
