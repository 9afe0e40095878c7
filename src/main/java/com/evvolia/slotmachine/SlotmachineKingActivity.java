/*
 * Runs the native game engine's activity and connects it to Android services: Play Games sign-in,
 * achievements and leaderboards, in-app billing, ads and consent, and an HTTP reward lookup. The
 * native side calls the static do* methods, and most of them post a message to mHandler so that
 * the real work runs in MyHandler.handleMessage on the main thread. Results go back to native code
 * through the static native methods such as setCharge, setReward and setGooPlayMessage. onCreate
 * must run first, because it sets the static mAct that every bridge method uses, builds the
 * sign-in client, the ad wrapper and the billing listeners, and loads the win count and grade
 * flags from shared preferences. The handler and writelocalData share those fields, and
 * writelocalData saves them as one comma-separated string.
 */
package com.evvolia.slotmachine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.evvolia.payment.PaymentManager;
import com.evvolia.payment.PurchaseListener;
import com.evvolia.util.GdprManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SlotmachineKingActivity extends Cocos2dxActivity {
    /**
     * RC_UNUSED is the request code for the leaderboard and achievement screens; onActivityResult
     * only acts on RC_SIGN_IN, so results under this code go straight to super.
     */
    static final int RC_REQUEST = 10001;
    static final int RC_UNUSED = 10003;
    /**
     * The sign-in result is matched against this code in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Set in onCreate and read by every static bridge; most bridges wrap their body in try/catch,
     * so a call made while it is still null does nothing instead of crashing.
     */
    public static SlotmachineKingActivity mAct;
    /**
     * Sent URL-encoded as the gameid form field in doReward's POST body.
     */
    public final String GAMEID = "1227";
    /**
     * Passed unchanged to Admob.createBannerAd together with 800 in init_admob.
     */
    private final int LIMIT_ADSIZE = 83;
    /**
     * Serves as both the shared preferences file name and the key of the single stored string;
     * onCreate fills it before reading local data.
     */
    String mPackageName = "";
    /**
     * Passed as the idx argument of setGooPlayMessage by onConnected and onDisconnected.
     */
    public final byte J_GOO = 103;

    //Ads
    Admob mAdmob = null;
    public GdprManager gdprManager;
    /**
     * Ad unit ids handed to createBannerAd and createMiddleAd once MobileAds initialisation
     * completes.
     */
    private final String AD_BANNER_ID = "ca-app-pub-0000000000000000/0000000000", AD_MIDDLE_ID = "ca-app-pub-0000000000000000/1111111111";


    /**
     * Guard for init_admob; it is set before MobileAds.initialize completes, so a second call made
     * during initialisation also returns at once.
     */
    public boolean bAdmobLoadOn = false;


    private static final String TAG = "SlotmachineKingActivity";

    //from java to cocos2d-x
    public native static void bitmapData(byte[] data, int wh);

    /**
     * Receives the network country ISO and the full default locale string (for example "en_US"),
     * both as bytes in the platform default charset.
     */
    public native static void setCountryLang(byte[] country, byte[] lang);

    /**
     * Receives every price joined with '|' in ITEM_CODE order, and only once all six are known.
     */
    public native static void setChargePrices(byte[] prices);

    /**
     * Receives the MONEY_NUM amount for each recognised product in a successful purchase.
     */
    public native static void setCharge(int charge);

    /**
     * Called from doReward's background thread with the server's positive count, or with -1 on any
     * other outcome.
     */
    public native static void setReward(int reward);

    public native static void setRewardAd(int reward);

    /**
     * Called with 1 after a connection and with 0 after a disconnection.
     */
    public native static void setGooPlayMessage(byte idx, byte active);

    public native static void setMyMoney(long money);

    //Charge..
    public final String[] ITEM_CODE = new String[]{"casino5000", "casino10000", "casino30000", "casino50000", "casino100000", "casino30000_pr"};
    /**
     * ITEM_CODE, CHARGE_NUM and MONEY_NUM are parallel six-entry arrays: ITEM_CODE[i] is the
     * product id and MONEY_NUM[i] is the amount passed to setCharge when it is bought, so buying
     * "casino30000_pr" at index 5 gives setCharge(26000000).
     */
    public final int[] CHARGE_NUM = new int[]{5500, 11000, 33000, 55000, 110000, 33000};
    public final int[] MONEY_NUM = new int[]{2500000, 5000000, 18000000, 35000000, 75000000, 26000000};
    /**
     * Cleared when the billing service disconnects; doCharge drops purchase requests while it is
     * false, and only onCreate sets it back to true.
     */
    public boolean mbChargeOk = true;

    /**
     * Set true by onConnected and false by onDisconnected; isSignedIn needs both this flag and a
     * last signed-in account.
     */
    public boolean mbGooLogin = false;

    /**
     * The empty static and instance methods below accept calls from the native side and have no
     * effect here.
     */
    public static void doFacebookSendData() {
    }

    public static void doCaptureScreen(int top, int height, int disp_width, int disp_height, int width, int b_height) {
    }

    public static void doPlusBtn_visible(boolean visible, boolean full) {
    }

    public static void doPlusBtn_pos(float x, float y, float s, float h, float sc, float ss) {
    }

    public void refresh_plusBtn() {
    }

    public void click_plusBtn() {
    }


    //google play service auth
    private GoogleSignInClient mGoogleSignInClient = null;
    /**
     * onConnected compares this field by reference, so a repeated silent sign-in that returns the
     * same account object skips all setup.
     */
    private GoogleSignInAccount mSignedInAccount = null;
    /**
     * The two games clients are null until onConnected sets them, and onDisconnected clears them
     * again.
     */
    private AchievementsClient mAchievementsClient = null;
    private LeaderboardsClient mLeaderboardsClient = null;
    /**
     * Running win count, loaded from preferences, raised by one on each slot or blackjack win and
     * submitted to the win leaderboard.
     */
    public int mWin = 0;
    /**
     * mAchieve holds five saved grade flags, each 0 or 1; mCloudAchieve records which of them this
     * process has already unlocked online and is not saved, so after a restart every set flag is
     * unlocked again on the next grade change.
     */
    public byte mAchieve[] = new byte[5];
    public byte mCloudAchieve[] = new byte[5];
    public long mMyMoney = 0;
    /**
     * Set when a leaderboard or achievement screen is requested while signed out; onConnected uses
     * each flag once, and onDisconnected clears both.
     */
    public boolean mbReqLeaderboard = false, mbReqAchievement = false;

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity, which is the main thread.
     */
    public MyHandler mHandler = new MyHandler(this);  //for cocos handle message
    /**
     * Message codes that MyHandler.handleMessage switches on; each bridge method posts one of
     * them.
     */
    public static final int MSG_TITLE = 101;
    public static final int MSG_GAMECALL = 102;
    public static final int MSG_RECOMMAND = 103;
    public static final int MSG_HOMEPAGE = 104;
    public static final int MSG_FACEBOOK_EVVOLIA = 105;
    public static final int MSG_SHARE_FACEBOOK = 121;
    public static final int MSG_ETC_LINK = 108;
    public static final int MSG_GOOLOGIN = 110;
    public static final int MSG_GOOLOGOUT = 111;
    public static final int MSG_LEADERBOARD = 112;
    public static final int MSG_ACHIEVEMENT = 113;
    public static final int MSG_GRADE_CHANGE = 123;
    public static final int MSG_MY_MONEY = 124;
    public static final int MSG_SLOTMACHINE = 125;
    public static final int MSG_CHARGE = 120;
    public static final int MSG_BACCARAT = 126;
    public static final int MSG_VIDEOPOKER = 127;
    public static final int MSG_ROULETTE = 128;
    public static final int MSG_BLACKJACK = 129;
    public static final int MSG_REWARD_AD = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity starts on top of an existing task, all setup below is skipped, so
        // mAct, billing, ads and the sign-in client are not set for this instance.
        if (!isTaskRoot()) return;

        //google play service auth
        mSignedInAccount = null;
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mWin = 0;
        for (int i = 0; i < mAchieve.length; i++) {
            mAchieve[i] = 0;
            mCloudAchieve[i] = 0;
        }
        mMyMoney = 0;
        mbReqLeaderboard = false;
        mbReqAchievement = false;


        // Any failure in the telephony or locale lookup is swallowed, and setCountryLang is then
        // not called.
        try {
            String lang = Locale.getDefault().getLanguage();
            String country = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
            setCountryLang(country.getBytes(), Locale.getDefault().toString().getBytes());
        } catch (Exception ex) {
        }
        setMyMoney(0);
        // mAct must be set here, before Admob and PaymentManager receive it below.
        mAct = this;
        mbGooLogin = false;
        // Uses the default games sign-in options; the client built from them serves signIn,
        // signOut and signInSilently.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);



        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        mAdmob = new Admob(mAct);
        bAdmobLoadOn = false;

        mbChargeOk = true;
        // Registers three callbacks: one for billing setup, one for product details that become
        // the price string, and one for purchases that become setCharge calls.
        PaymentManager.getInstance(mAct).initialize(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // Only after a successful setup are the product ids registered, and that
                        // comes first so the purchase query and the details request that follow
                        // use them.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            PaymentManager.getInstance(mAct).resetSkuIdList(Arrays.asList(ITEM_CODE));
                            PaymentManager.getInstance(mAct).queryPurchases();
                            PaymentManager.getInstance(mAct).getSkuDetailsAsync();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        mbChargeOk = false;
                    }
                },
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        // A failed response or a null list leaves the native side without prices.
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode != BillingClient.BillingResponseCode.OK) {
                            return;
                        }
                        if (productDetailsList == null) {
                            return;
                        }
                        // One slot per ITEM_CODE index; a slot stays null until a product with the
                        // same id returns a one-time offer price.
                        String strPrices[] = new String[ITEM_CODE.length];
                        for (ProductDetails productDetails : productDetailsList) {
                            // Only in-app products that have one-time offer details give a price;
                            // the inner loop stops at the first matching id.
                            if (productDetails.getProductType().equals(BillingClient.ProductType.INAPP)) {
                                ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                                if (offerDetails != null) {
                                    for (int j = 0; j < ITEM_CODE.length; j++) {
                                        if (productDetails.getProductId().equals(ITEM_CODE[j])) {
                                            strPrices[j] = offerDetails.getFormattedPrice();
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Prices are sent all or nothing: one missing or empty slot out of six
                        // means setChargePrices is not called.
                        boolean bGotAllPrices = true;
                        for (int j = 0; j < ITEM_CODE.length; j++) {
                            if (strPrices[j] == null || strPrices[j].length() == 0) {
                                bGotAllPrices = false;

                                break;
                            }
                        }
                        // Joins the prices with '|', for example six prices p0 to p5 become
                        // "p0|p1|p2|p3|p4|p5".
                        if (bGotAllPrices == true) {
                            String strMessage = "";
                            for (int j = 0; j < ITEM_CODE.length; j++) {
                                if (j == 0) {
                                    strMessage = strPrices[j];
                                } else {
                                    strMessage += ("|" + strPrices[j]);
                                }
                            }
                            setChargePrices(strMessage.getBytes());
                        }
                    }
                },
                new PurchaseListener() {
                    @Override
                    public void onSuccess(Purchase item) {
                        // Every product id in the purchase is matched, so a purchase with two
                        // known ids calls setCharge twice; unknown ids are ignored, and any
                        // exception is swallowed.
                        try {
                            List<String> skus = item.getProducts();
                            for (String sku : skus) {
                                for (int i = 0; i < ITEM_CODE.length; i++) {
                                    if (sku.equals(ITEM_CODE[i])) {
                                        setCharge(MONEY_NUM[i]);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });


        //read local data
        try {
            // The saved string is the comma-separated form written by writelocalData.
            mPackageName = getApplication().getPackageName();
            SharedPreferences pref = this.getSharedPreferences(mPackageName, Activity.MODE_PRIVATE);
            String strRec = pref.getString(mPackageName, "");
            if (strRec.length() > 0) {
                String str[] = strRec.split(",");
                // Only a six-field string is used: the win count, then the five grade flags. A
                // parse error partway through keeps the fields already set, so "3,1,x,0,0,0"
                // leaves mWin at 3 and mAchieve[0] at 1 while the rest stay 0.
                if (str.length == 6) {
                    int index = 0;
                    mWin = Integer.parseInt(str[index++]);
                    mAchieve[0] = Byte.parseByte(str[index++]);
                    mAchieve[1] = Byte.parseByte(str[index++]);
                    mAchieve[2] = Byte.parseByte(str[index++]);
                    mAchieve[3] = Byte.parseByte(str[index++]);
                    mAchieve[4] = Byte.parseByte(str[index++]);
                }
            }
        } catch (Exception ex) {
        }


        // Creates and initialises the consent manager last, after billing, ads and local data are
        // set up.
        gdprManager = new GdprManager();
        gdprManager.init(this);
    }

    /**
     * Writes the fields in the same order onCreate reads them, for example mWin 7 with the first
     * two grades gives "7,1,1,0,0,0".
     */
    public void writelocalData() {
        String strWriteData = mWin + "," + mAchieve[0] + "," + mAchieve[1] + "," + mAchieve[2] + "," + mAchieve[3] + "," + mAchieve[4];
        SharedPreferences pref = this.getSharedPreferences(mPackageName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putString(mPackageName, strWriteData);
        // commit writes synchronously on the calling thread, which here is the main thread through
        // the handler.
        prefEditor.commit();
    }


    static {
        // Loads the native game library when the class is initialised, before any native method
        // can be called.
        try {
            System.loadLibrary("MyGame");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Only sign-in results are handled here; every request code is still passed on to super at
        // the end.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);

            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which leads
                // to the disconnect path.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                if (message == null || message.isEmpty()) {
                    message = "Error...";
                }

                // Resets the sign-in state and tells the native side before showing the error
                // text, or "Error..." when the exception has no message.
                onDisconnected();

                doToastMessage(message);
            }
        }
        super.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAdmob != null) {
            mAdmob.resume();
        }

        // Tries a silent sign-in on every resume; onConnected ignores a result that is the same
        // account object as before.
        signInSilently();
    }

    @Override
    protected void onPause() {
        // Pauses ads before the superclass pause runs, the mirror of onResume, which resumes them
        // after it.
        if (mAdmob != null) {
            mAdmob.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Billing is torn down only if PaymentManager reports it was initialised.
        if (PaymentManager.bInitialized == true) {
            PaymentManager.getInstance(mAct).destroy();
        }
        if (mAdmob != null) {
            mAdmob.destroy();
        }
        // Clearing the reference makes the static ad bridges skip their work after destruction.
        mAdmob = null;

        super.onDestroy();
    }

    private boolean isSignedIn() {
        // Needs both a cached account and a connection made by onConnected in this activity.
        return (GoogleSignIn.getLastSignedInAccount(this) != null && mbGooLogin);
    }

    public void signIn() {
        if (mGoogleSignInClient != null) {
            // The result comes back to onActivityResult under RC_SIGN_IN.
            startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
        }
    }

    public void signOut() {
        if (mGoogleSignInClient != null) {
            // The listener is tied to this activity's lifecycle; onDisconnected runs whether the
            // sign-out succeeded or failed.
            mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "signOut(): success");
                    } else {
                        handleException(task.getException(), "signOut() failed!");
                    }

                    onDisconnected();
                }
            });
        }
    }

    public void signInSilently() {
        if (mGoogleSignInClient != null) {
            // On success the account goes to onConnected; on any failure the state is reset
            // through onDisconnected.
            mGoogleSignInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        onConnected(task.getResult());
                    } else {
                        onDisconnected();
                    }
                }
            });
        }
    }

    public void showLeaderboard() {
        // Uses mLeaderboardsClient, which only onConnected sets; callers reach this after an
        // isSignedIn check or from onConnected itself.
        mLeaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent data) {
                try {
                    // Failures to start the intent are swallowed; failures to get the intent go to
                    // handleException.
                    startActivityForResult(data, RC_UNUSED);
                } catch (Exception ex) {
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                handleException(exception, "leaderboards error");
            }
        });
    }

    public void showAchievement() {
        // Same flow as showLeaderboard, using the achievements client that onConnected sets.
        mAchievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent data) {
                try {
                    startActivityForResult(data, RC_UNUSED);
                } catch (Exception ex) {
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                handleException(exception, "achievements error");
            }
        });
    }

    private void handleException(Exception exception, String details) {
        // Only an ApiException with a non-zero status shows a toast, with the status text appended
        // in parentheses after details; any other exception is silent.
        int status_code = 0;

        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            status_code = apiException.getStatusCode();
        }

        if (status_code != 0) {
            details += "(" + GamesClientStatusCodes.getStatusCodeString(status_code) + ")";

            doToastMessage(details);
        }
    }

    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        // Reference comparison, so only a different account object rebuilds the clients and
        // notifies the native side.
        if (mSignedInAccount != googleSignInAccount) {
            mSignedInAccount = googleSignInAccount;
            GamesClient gc = Games.getGamesClient(this, googleSignInAccount);
            // Play Games pop-ups are attached to the engine's GL surface view.
            gc.setViewForPopups(getGLSurfaceView());

            mbGooLogin = true;
            mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
            mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
            setGooPlayMessage(J_GOO, (byte) 1);

            try {
                // Blocks the calling thread for 300 ms before any pending screen request is
                // handled.
                Thread.sleep(300);
            } catch (Exception ex) {
            }
            // A request queued by doLeaderboards or doAchievement while signed out is used once
            // here and cleared before its screen is opened.
            if (mbReqLeaderboard) {
                mbReqLeaderboard = false;
                showLeaderboard();
            }
            if (mbReqAchievement) {
                mbReqAchievement = false;
                showAchievement();
            }
        }
    }

    private void onDisconnected() {
        // Clears every piece of sign-in state and any pending screen requests, so later isSignedIn
        // checks fail.
        mbGooLogin = false;
        mSignedInAccount = null;
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mbReqLeaderboard = false;
        mbReqAchievement = false;

        setGooPlayMessage(J_GOO, (byte) 0);
    }

    public void init_admob() {
        // Only the first call goes past this check for the life of the activity.
        if (bAdmobLoadOn == true) return;
        bAdmobLoadOn = true;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                // Logs each ad adapter's description and latency after initialisation.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                // The banner and middle ads are created only after initialisation completes.
                mAdmob.createBannerAd(AdSize.BANNER, Gravity.CENTER | Gravity.TOP, AD_BANNER_ID, LIMIT_ADSIZE, 800);
                mAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.CENTER | Gravity.TOP, AD_MIDDLE_ID, null);
            }
        });
    }


    /**
     * The bridge methods below post a message, and the work then runs on the main thread in
     * handleMessage.
     */
    public static void doLogin() {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_GOOLOGIN);
            mAct.mHandler.sendMessage(msg);
        } catch (Exception ex) {
        }
    }

    public static void doLogout() {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_GOOLOGOUT);
            mAct.mHandler.sendMessage(msg);

        } catch (Exception ex) {
        }
    }

    public static void doLeaderboards() {  //cocos2d-x thread
        try {
            Message msg;
            // When signed out, records the request and asks for sign-in; onConnected later opens
            // the leaderboard.
            if (mAct.isSignedIn()) {
                msg = Message.obtain(mAct.mHandler, MSG_LEADERBOARD);
            } else {
                mAct.mbReqLeaderboard = true;
                msg = Message.obtain(mAct.mHandler, MSG_GOOLOGIN);

            }
            mAct.mHandler.sendMessage(msg);
        } catch (Exception ex) {
        }
    }

    public static void doAchievement() {  //cocos2d-x thread
        try {
            Message msg;

            // Same pattern as doLeaderboards, using the achievement request flag.
            if (mAct.isSignedIn()) {
                msg = Message.obtain(mAct.mHandler, MSG_ACHIEVEMENT);
            } else {
                mAct.mbReqAchievement = true;
                msg = Message.obtain(mAct.mHandler, MSG_GOOLOGIN);
            }
            mAct.mHandler.sendMessage(msg);
        } catch (Exception ex) {
        }
    }

    public static void doTitle() {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_TITLE);
            mAct.mHandler.sendMessage(msg);

        } catch (Exception ex) {
        }
    }

    /**
     * idx is used later in handleMessage as an index into ITEM_CODE; requests are dropped while
     * mbChargeOk is false.
     */
    public static void doCharge(int idx) {  //cocos2d-x thread
        try {
            if (mAct.mbChargeOk == true) {
                Bundle data = new Bundle();
                data.putInt("idx", idx);
                Message msg = Message.obtain(mAct.mHandler, MSG_CHARGE);
                msg.setData(data);

                mAct.mHandler.sendMessage(msg);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Runs the HTTP call on a new thread and reports through setReward from that thread: a first
     * response line of "5" gives setReward(5), while "0", a non-number, a timeout or a null id
     * gives -1.
     */
    public static void doReward(String p_strUuid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                try {
                    String pVal = URLEncoder.encode(p_strUuid, "UTF-8");
                    String gid = URLEncoder.encode(mAct.GAMEID, "UTF-8");
                    // Form-encoded body with the URL-encoded id as idx and the game id as gameid.
                    String postData = "idx=" + pVal + "&gameid=" + gid;
                    URL url = new URL("http://reward.example:33364/GameData/GameReward.aspx");
                    con = (HttpURLConnection) url.openConnection();
                    // Connecting and reading are each limited to 5000 ms, so a stalled server ends
                    // in setReward(-1).
                    con.setConnectTimeout(5000);
                    con.setReadTimeout(5000);
                    con.setRequestMethod("POST");

                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setUseCaches(false);
                    con.setDefaultUseCaches(false);

                    DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                    wr.write(postData.getBytes("UTF-8"));
                    wr.flush();

                    //Get Response
                    InputStream is = con.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    // Only the first line is read; an empty response gives null, parseInt then
                    // throws, and the catch reports -1.
                    String line = rd.readLine();
                    wr.close();
                    rd.close();

                    int nCount = Integer.parseInt(line);
                    if (nCount > 0) {
                        setReward(nCount);
                    } else {
                        setReward(-1);
                    }

                } catch (Exception ex) {
                    setReward(-1);
                } finally {
                    // The connection is released on success and on failure alike.
                    if (con != null) {
                        con.disconnect();
                    }
                }

            }
        }).start();

    }

    /**
     * handleMessage passes the string to callShop.shopProductGoogle and starts the intent it
     * returns.
     */
    public static void doGameCall(String pStrParam) {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_GAMECALL);
            Bundle data = new Bundle();
            data.putString("data", pStrParam);
            msg.setData(data);
            mAct.mHandler.sendMessage(msg);

        } catch (Exception ex) {
        }
    }

    public static void doRecommand() {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_RECOMMAND);
            mAct.mHandler.sendMessage(msg);

        } catch (Exception ex) {
        }
    }

    public static void doHomepageCall() {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_HOMEPAGE);
            mAct.mHandler.sendMessage(msg);

        } catch (Exception ex) {
        }
    }

    public static void doFacebookEvvolia() {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_FACEBOOK_EVVOLIA);
            mAct.mHandler.sendMessage(msg);

        } catch (Exception ex) {
        }
    }

    public static void doEtcLink() {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_ETC_LINK);
            mAct.mHandler.sendMessage(msg);

        } catch (Exception ex) {
        }
    }

    /**
     * handleMessage uses the grade as the number of leading flags to set in mAchieve.
     */
    public static void doGradeChange(byte pGrade) {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_GRADE_CHANGE);
            Bundle data = new Bundle();
            data.putByte("grade", pGrade);
            msg.setData(data);
            mAct.mHandler.sendMessage(msg);

        } catch (Exception ex) {
        }
    }

    /**
     * The amount is stored and submitted only if the player is signed in when the message is
     * handled.
     */
    public static void doMyMoney(long pMoney) {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_MY_MONEY);
            Bundle data = new Bundle();
            data.putLong("money", pMoney);
            msg.setData(data);
            mAct.mHandler.sendMessage(msg);

        } catch (Exception ex) {
        }
    }

    /**
     * A value of 1 counts as a win in handleMessage; any other value changes nothing.
     */
    public static void doSlotmachineResult(byte pWin) {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_SLOTMACHINE);
            Bundle data = new Bundle();
            data.putByte("result1", pWin);
            msg.setData(data);
            mAct.mHandler.sendMessage(msg);

        } catch (Exception ex) {
        }
    }

    /**
     * Packs the player and banker bytes as result1 and result2 under MSG_BACCARAT.
     */
    public static void doBaccaratResult(byte pWinPlayer, byte pWinBanker) {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_BACCARAT);
            Bundle data = new Bundle();
            data.putByte("result1", pWinPlayer);
            data.putByte("result2", pWinBanker);
            msg.setData(data);
            mAct.mHandler.sendMessage(msg);
        } catch (Exception ex) {
        }
    }

    /**
     * Packs both bytes as result1 and result2 under MSG_VIDEOPOKER.
     */
    public static void doVideoPokerResult(byte pWin, byte pry) {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_VIDEOPOKER);
            Bundle data = new Bundle();
            data.putByte("result1", pWin);
            data.putByte("result2", pry);
            msg.setData(data);
            mAct.mHandler.sendMessage(msg);
        } catch (Exception ex) {
        }
    }

    public static void doRouletteResult(byte pWin) {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_ROULETTE);
            Bundle data = new Bundle();
            data.putByte("result1", pWin);
            msg.setData(data);
            mAct.mHandler.sendMessage(msg);
        } catch (Exception ex) {
        }
    }

    /**
     * Packs pWin as result1, which handleMessage treats like a slot result.
     */
    public static void doBlackjack(byte pWin, byte bust) {  //cocos2d-x thread
        try {
            Message msg = Message.obtain(mAct.mHandler, MSG_BLACKJACK);
            Bundle data = new Bundle();
            data.putByte("result1", pWin);
            msg.setData(data);
            mAct.mHandler.sendMessage(msg);
        } catch (Exception ex) {
        }
    }

    /**
     * Unlike most bridges, the ad calls below go directly to Admob on the calling thread instead
     * of through mHandler.
     */
    public static void doBannerAdOff() {
        try {
            if (mAct.mAdmob != null) {
                mAct.mAdmob.admobsView(false, false, false);
            }
        } catch (Exception ex) {
        }

    }

    public static void doMiddleAdOn() {
        try {
            if (mAct.mAdmob != null) {
                mAct.mAdmob.admobsView(false, true, false);
            }
        } catch (Exception ex) {
        }


    }

    public static void doMiddleAdOff() {
        try {
            if (mAct.mAdmob != null) {
                mAct.mAdmob.admobsView(true, false, false);
            }
        } catch (Exception ex) {
        }
    }

    public static void doFullAdOn() {
        try {
            if (mAct.mAdmob != null) {
                mAct.mAdmob.fullOnlyView();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Posts MSG_REWARD_AD to the handler.
     */
    public static void doRewardAdOn() {
        try {

            Message msg = Message.obtain(mAct.mHandler, MSG_REWARD_AD);
            mAct.mHandler.sendMessage(msg);

        } catch (Exception ex) {
        }
    }

    /**
     * Holds the activity weakly and acts only while it is still alive, but the case bodies work
     * through the static mAct.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SlotmachineKingActivity> mActivity;

        public MyHandler(SlotmachineKingActivity activity) {
            mActivity = new WeakReference<SlotmachineKingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SlotmachineKingActivity activity = mActivity.get();
            if (activity != null) {
                try {
                    // Every case runs inside one try block, so an exception in any case is dropped
                    // and the message is still passed to super.
                    switch (msg.what) {
                        case MSG_REWARD_AD:
                            break;

                        case MSG_GAMECALL:
                            String strUrl = msg.getData().getString("data");
                            // Starts whatever intent callShop builds from the string passed to
                            // doGameCall.
                            Intent pIntentGameCall = callShop.shopProductGoogle(strUrl);
                            mAct.startActivity(pIntentGameCall);
                            break;

                        case MSG_ETC_LINK:
                            // Plain-text share chooser with the app name as the subject and the
                            // store page link for this package as the text.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, mAct.getString(R.string.app_name));
                            intent.putExtra(Intent.EXTRA_TEXT, "\n\nhttps://play.google.com/store/apps/details?id=" + mAct.getPackageName() + "\n");
                            mAct.startActivity(Intent.createChooser(intent, "Share via"));
                            break;

                        case MSG_HOMEPAGE:
                            // A null homepage intent is skipped instead of started.
                            Intent pIntentHomepage = callShop.shopHomepageGoogle(mAct);
                            if (pIntentHomepage != null) {
                                mAct.startActivity(pIntentHomepage);
                            }
                            break;

                        case MSG_RECOMMAND:
                            // Opens the intent that callShop builds for this search term.
                            Intent pIntentRecommend = callShop.shopSearchGoogle("examplegames");
                            mAct.startActivity(pIntentRecommend);
                            break;

                        case MSG_FACEBOOK_EVVOLIA:
                            Intent intentFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplegames"));
                            mAct.startActivity(intentFacebook);
                            break;

                        case MSG_GOOLOGIN:
                            mAct.signIn();
                            break;

                        case MSG_GOOLOGOUT:
                            mAct.signOut();
                            break;

                        case MSG_LEADERBOARD:
                            mAct.showLeaderboard();
                            break;

                        case MSG_ACHIEVEMENT:
                            mAct.showAchievement();
                            break;

                        case MSG_SLOTMACHINE:
                            byte pSlotWin = msg.getData().getByte("result1");
                            // Each win raises the count, submits it if signed in and saves it:
                            // mWin 4 becomes 5, and 5 is both submitted and written.
                            if (pSlotWin == 1) {
                                mAct.mWin++;
                            }

                            // When signed out the score is not submitted, but the local count is
                            // still saved below.
                            if (mAct.isSignedIn() && pSlotWin == 1) {
                                mAct.mLeaderboardsClient.submitScore(mAct.getString(R.string.leaderboard_win), mAct.mWin);
                            }

                            if (pSlotWin == 1) {
                                mAct.writelocalData();
                            }
                            break;

                        case MSG_BLACKJACK:
                            // The same win handling as the slot case.
                            byte pWin = msg.getData().getByte("result1");
                            if (pWin == 1) {
                                mAct.mWin++;
                            }

                            if (mAct.isSignedIn() && pWin == 1) {
                                mAct.mLeaderboardsClient.submitScore(mAct.getString(R.string.leaderboard_win), mAct.mWin);
                            }

                            if (pWin == 1) {
                                mAct.writelocalData();
                            }

                            break;


                        case MSG_GRADE_CHANGE:
                            byte pGrade = msg.getData().getByte("grade");
                            // Grade n sets flags 0 to n-1, so grade 3 sets the first three. A
                            // grade above 5 throws once i reaches 5, after setting all five flags,
                            // so the unlocks and the save below are skipped. Zero or a negative
                            // grade changes nothing.
                            if (pGrade > 0) {
                                for (byte i = 0; i < pGrade; i++) {
                                    mAct.mAchieve[i] = 1;
                                }
                                if (mAct.isSignedIn()) {
                                    // Each grade achievement is unlocked at most once per process,
                                    // tracked by mCloudAchieve.
                                    if (mAct.mAchieve[0] == 1 && mAct.mCloudAchieve[0] == 0) {
                                        mAct.mCloudAchieve[0] = 1;
                                        mAct.mAchievementsClient.unlock(mAct.getString(R.string.achievement_class_c));
                                    }
                                    if (mAct.mAchieve[1] == 1 && mAct.mCloudAchieve[1] == 0) {
                                        mAct.mCloudAchieve[1] = 1;
                                        mAct.mAchievementsClient.unlock(mAct.getString(R.string.achievement_class_b));
                                    }
                                    if (mAct.mAchieve[2] == 1 && mAct.mCloudAchieve[2] == 0) {
                                        mAct.mCloudAchieve[2] = 1;
                                        mAct.mAchievementsClient.unlock(mAct.getString(R.string.achievement_class_a));
                                    }
                                    if (mAct.mAchieve[3] == 1 && mAct.mCloudAchieve[3] == 0) {
                                        mAct.mCloudAchieve[3] = 1;
                                        mAct.mAchievementsClient.unlock(mAct.getString(R.string.achievement_class_s));
                                    }
                                    if (mAct.mAchieve[4] == 1 && mAct.mCloudAchieve[4] == 0) {
                                        mAct.mCloudAchieve[4] = 1;
                                        mAct.mAchievementsClient.unlock(mAct.getString(R.string.achievement_class_ss));
                                    }
                                }
                                // Saves the flags even when signed out, so a later grade change
                                // while signed in can unlock them.
                                mAct.writelocalData();
                            }
                            break;

                        case MSG_MY_MONEY:
                            // The amount is not kept when signed out.
                            if (mAct.isSignedIn()) {
                                mAct.mMyMoney = msg.getData().getLong("money");
                                mAct.mLeaderboardsClient.submitScore(mAct.getString(R.string.leaderboard_money), mAct.mMyMoney);
                            }
                            break;

                        case MSG_CHARGE:
                            int nCharge = msg.getData().getInt("idx");
                            // An index outside 0 to 5 throws here and is swallowed by the
                            // surrounding catch, so no purchase starts.
                            PaymentManager.getInstance(mAct).purchase(mAct.ITEM_CODE[nCharge]);
                            break;

                        default:
                            break;
                    }

                } catch (Exception ex) {
                }

            }

            // Passed on to the base handler after the switch whatever the outcome.
            super.handleMessage(msg);
        }
    }

    public static void doToastMessage(String message) {
        // Posts the toast to the UI thread, so this can be called from any thread while mAct is
        // set.
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mAct, message, Toast.LENGTH_LONG).show();
            }
        });
    }


    //Packaging @ UMP
    public static void ump_showPrivacyOptions() {
        // The consent bridges delegate to Admob; the two getters return false when mAdmob is null
        // or the call throws.
        try {
            if (mAct.mAdmob != null) {
                mAct.mAdmob.showPrivacyOptions();
            }
        } catch (Exception ex) {
        }
    }

    public static void ump_consentRequest() {
        try {
            if (mAct.mAdmob != null) {
                mAct.mAdmob.consentRequest();
            }
        } catch (Exception ex) {
        }
    }

    public static boolean ump_getConsentProcessEnd() {
        try {
            if (mAct.mAdmob != null) {
                return mAct.mAdmob.getConsentProcessEnd();
            }
        } catch (Exception ex) {
        }
        return false;
    }

    public static boolean ump_getConsentOn() {
        try {
            if (mAct.mAdmob != null) {
                return mAct.mAdmob.getConsentOn();
            }
        } catch (Exception ex) {
        }
        return false;
    }
    //Packaging @ UMP End.

}
