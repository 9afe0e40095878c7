/*
 * Builds ACTION_VIEW intents for market: URIs that open Play Store pages: an app's details page,
 * the publisher's listing and a free-text search. Callers must start the intents themselves.
 */
package com.evvolia.slotmachine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

//Play Store pages
public class callShop {
    static final String PUBLISHER = "examplegames";

    public static Intent shopProductGoogle(String packageName) {
        // The package name is put in the URI as given, without encoding.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    public static Intent shopHomepageGoogle(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + PUBLISHER));
    }

    public static Intent shopSearchGoogle(String query) {
        // Uri.encode escapes the query, so "slot king" becomes q=slot%20king.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query)));
    }
}
