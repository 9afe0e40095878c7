/*
 * Adds AdMob views straight onto the activity's content, each loading an ad as soon as it is
 * created, and keeps every view in one list so pause, resume and destroy reach all of them.
 * Consent runs through UMP: consentRequest refreshes the consent info and shows a form only where
 * one is required, and the success path, the failure path and the privacy form all end in the same
 * dismissal listener. That listener marks consent as ended and calls the activity's init_admob
 * once ads may be requested. Visibility changes are posted to the UI thread, because callers may
 * be on another thread.
 */
package com.evvolia.slotmachine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;

//banner, middle ad and full view over the game, and the consent (UMP) that lets them start
public class Admob {
    private final Activity mActivity;
    private final ConsentInformation mConsentInformation;
    /**
     * Each stays null until created; show ignores null, so admobsView is harmless before the ads
     * exist.
     */
    private AdView mBannerAd = null, mMiddleAd = null, mFullAd = null;
    /**
     * Holds the views in creation order: the banner, then the full view, then the middle ad.
     */
    private final List<AdView> mAds = new ArrayList<AdView>();
    /**
     * Becomes true on the first dismissal, including one caused by an error, and is never reset.
     */
    private boolean mbConsentProcessEnd = false;

    /**
     * Shared by consentRequest and showPrivacyOptions; the cast in it requires the activity to be
     * a SlotmachineKingActivity.
     */
    private final ConsentForm.OnConsentFormDismissedListener mConsentEnd = new ConsentForm.OnConsentFormDismissedListener() {
        @Override
        public void onConsentFormDismissed(FormError formError) {
            mbConsentProcessEnd = true;
            // Ads start only when UMP allows requests; an error still ends the process but starts
            // nothing unless earlier consent allows ads.
            if (mConsentInformation.canRequestAds()) {
                ((SlotmachineKingActivity) mActivity).init_admob();
            }
        }
    };

    public Admob(Activity activity) {
        mActivity = activity;
        mConsentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    //the banner takes at most limit/base of the screen's height
    public void createBannerAd(AdSize adSize, int gravity, String adUnitId, int limit, int base) {
        // Multiplies before dividing in int arithmetic. For example, heightPixels 1600 with limit
        // 83 and base 800 gives 1600*83/800 = 166 px.
        int maxHeight = mActivity.getResources().getDisplayMetrics().heightPixels * limit / base;
        // The banner takes the ad size's width and the smaller of its height and the cap, and it
        // stays visible from creation.
        mBannerAd = createAd(adSize, adUnitId, null, new FrameLayout.LayoutParams(adSize.getWidthInPixels(mActivity),
                Math.min(adSize.getHeightInPixels(mActivity), maxHeight), gravity));
    }

    //the middle ad, and the full view: the same ad unit over the whole screen; both hidden until asked for
    public void createMiddleAd(AdSize adSize, int gravity, String adUnitId, AdListener adListener) {
        // Only the middle ad receives adListener; the full view gets none and fills the whole
        // content with no gravity.
        mFullAd = createAd(adSize, adUnitId, null, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The middle ad is created after the full view, so it draws above it.
        mMiddleAd = createAd(adSize, adUnitId, adListener, new FrameLayout.LayoutParams(adSize.getWidthInPixels(mActivity),
                adSize.getHeightInPixels(mActivity), gravity));
        // Both views are hidden until admobsView shows them.
        mFullAd.setVisibility(View.GONE);
        mMiddleAd.setVisibility(View.GONE);
    }

    private AdView createAd(AdSize adSize, String adUnitId, AdListener adListener, FrameLayout.LayoutParams params) {
        AdView adView = new AdView(mActivity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(adListener);
        // Each added view draws above everything added before it.
        mActivity.addContentView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());
        mAds.add(adView);
        return adView;
    }

    private static void show(View view, boolean bShow) {
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden ad takes up no layout space.
            view.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }
    }

    //called from the cocos2d-x thread
    public void admobsView(final boolean bBanner, final boolean bMiddle, final boolean bFull) {
        // All three visibilities change in one UI-thread task, so no frame shows a mix of old and
        // new states.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(mBannerAd, bBanner);
                show(mMiddleAd, bMiddle);
                show(mFullAd, bFull);
            }
        });
    }

    /**
     * The banner and the middle ad are hidden together with showing the full view.
     */
    public void fullOnlyView() {
        admobsView(false, false, true);
    }

    public void resume() {
        // Forwards to every view created so far, even hidden ones.
        for (AdView adView : mAds) {
            adView.resume();
        }
    }

    public void pause() {
        for (AdView adView : mAds) {
            adView.pause();
        }
    }

    public void destroy() {
        for (AdView adView : mAds) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }
        // Clearing the list makes a second destroy do nothing; the fields still refer to the
        // destroyed views.
        mAds.clear();
    }

    //gathers consent, with a form where one is required, then lets the ads start
    public void consentRequest() {
        // UMP is called from the UI thread, since this may be called from another thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConsentInformation.requestConsentInfoUpdate(mActivity, new ConsentRequestParameters.Builder().build(),
                        new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                            @Override
                            public void onConsentInfoUpdateSuccess() {
                                // Where no form is required, UMP calls mConsentEnd straight away
                                // with no error, so the ads can start without any dialog.
                                UserMessagingPlatform.loadAndShowConsentFormIfRequired(mActivity, mConsentEnd);
                            }
                        },
                        new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                            @Override
                            public void onConsentInfoUpdateFailure(FormError formError) {
                                // A failed update ends the process the same way, so the game does
                                // not wait forever.
                                mConsentEnd.onConsentFormDismissed(formError);
                            }
                        });
            }
        });
    }

    /**
     * Stays false until the first dismissal of a consent or privacy form, or until an update
     * fails.
     */
    public boolean getConsentProcessEnd() {
        return mbConsentProcessEnd;
    }

    //whether the game must offer a privacy-options entry
    public boolean getConsentOn() {
        return mConsentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void showPrivacyOptions() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closing the privacy form reruns mConsentEnd, which calls init_admob again
                // whenever requests are allowed.
                UserMessagingPlatform.showPrivacyOptionsForm(mActivity, mConsentEnd);
            }
        });
    }
}
