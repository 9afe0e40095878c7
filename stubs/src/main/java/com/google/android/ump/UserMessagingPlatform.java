// Stand-in for AdMob's consent SDK (UMP), part of an ad service that is not rebuilt here. By default no
// consent is required; a test's own call may put the device in the EEA (ConsentInformation.inEea), where a
// consent form and privacy options are. A form shows as a dialog whose button gives consent. Each app has
// its own consent information.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class UserMessagingPlatform {
    private static final Map<Context, ConsentInformation> INFORMATION = new WeakHashMap<>();

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION.computeIfAbsent(context.getApplicationContext(), k -> new ConsentInformation());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).status == ConsentInformation.REQUIRED) {
            showForm(activity, "Consent", listener);
        } else {
            listener.onConsentFormDismissed(null);
        }
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        showForm(activity, "Privacy options", listener);
    }

    private static void showForm(Activity activity, String title, ConsentForm.OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> {
                    getConsentInformation(activity).status = ConsentInformation.OBTAINED;
                    listener.onConsentFormDismissed(null);
                }).show();
    }
}
