// Stand-in for AdMob (Google Mobile Ads), an ad service that is not rebuilt here: it has no mediation
// adapters and serves no ads; an ad view is a plain view that shows where an ad stands.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(HashMap::new);
    }
}
