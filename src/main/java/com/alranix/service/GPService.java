/*
 * Connects the game to Google Play billing and Play Games leaderboards through one shared
 * instance. initGP must run first: it stores the activity, binds the billing service, creates the
 * sign-in client and starts IabHelper setup, which on success sends product prices to the game. A
 * purchase goes from onPay to launchPurchaseFlow; onActivityResult hands the result to the helper,
 * and finishedListener consumes the bought item. Results reach the game through PushJniService,
 * mostly posted to the GL thread. Leaderboard calls pass through isSignedGP, which either builds
 * the leaderboards client from the remembered account or opens the sign-in screen.
 */
package com.alranix.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.alranix.common.Common;
import com.alranix.util.IabHelper;
import com.alranix.util.IabResult;
import com.alranix.util.Inventory;
import com.alranix.util.Purchase;
import com.alranix.util.SkuDetails;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GPService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, GPInterface {

    //登录
    private static GPService instance;
    /**
     * Request codes for startActivityForResult; onActivityResult checks only RC_REQUEST, so
     * results from the sign-in and leaderboard screens are not acted on here.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD_UI = 9004;
    public static final String TAG = "GPService";
    private static final int RC_UNUSED = 5001;
    /**
     * Set when a silent sign-in fails; together with m_isLogin it stops onResume from trying
     * again, and being static it lasts for the whole process.
     */
    public  static boolean m_autoLogin = false;
    /**
     * Set only by a successful silent sign-in; leaderboard calls do not read it and check the
     * account through isSignedGP instead.
     */
    public static boolean m_isLogin = false;

    /**
     * Null until isSignedGP finds a signed-in account; submitScore and the leaderboard methods use
     * it only after isSignedGP returns true.
     */
    private LeaderboardsClient mLeaderboardsClient;
    /**
     * Last leaderboard id given to submitScore; openLeaderboards uses it to fetch the player's
     * score, so before any submission it asks for the empty id.
     */
    private String mLeaderboardId = "";

    /**
     * Lazily creates the shared instance on first call; every caller gets the same object, so all
     * fields below are shared state.
     */
    public static GPService getInstance() {
        if (instance == null) instance = new  GPService();
        return instance;
    }

    //支付
    public IabHelper mHelper = null;
    /**
     * Request code for the purchase screen; onActivityResult reacts only to this code.
     */
    public static final int RC_REQUEST = 10001;
    private Cocos2dxActivity activity;
    static final String SKU_GAS = "gas";
    private String extraData = "";
    /**
     * String form of the last purchase, written by verifyDeveloperPayload and passed to the game
     * by onActivityResult.
     */
    private String mPurchase="";
    /**
     * Product number of the purchase in progress; its decimal string is the SKU sent to billing
     * and compared when the purchase finishes.
     */
    private int codeId;
    /**
     * Bound billing service, set and cleared by mServiceConn; onDestroy unbinds only while it is
     * non-null.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };
    @Override
    public void initGP(Cocos2dxActivity _activity,String key)
    {
        // The activity is stored first because every later callback toasts, posts to its GL thread
        // or starts activities on it.
        activity = _activity;
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // The bind is asynchronous; mService is filled only when onServiceConnected runs.
        activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        mGoogleSignInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(activity, key);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        // Setup finishes later through this listener; until then queryInventory is not called.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                // A failed setup nulls mHelper, which onPay, queryInventory and every listener
                // treat as billing being unavailable.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    mHelper = null;
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                Log.d(TAG, "Setup successful. Querying inventory.");
                // Prices are requested right after setup so the game receives the SKU list without
                // asking for it.
                queryInventory();
            }
        });
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                return;
            }
            Log.d(TAG, "Query inventory was successful.");
        }
    };

    // Callback for when a consumption is finished
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Only logs the outcome; nothing is sent to the game from here, since success was already
        // reported in onActivityResult.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");
            }
            else {
                Log.e(TAG, "Error while consuming: " + result);
            }
            Log.d(TAG, "End consumption flow.");
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener finishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Runs when the purchase screen closes. A failure shows a toast and sends payFail on the
        // GL thread. Otherwise verifyDeveloperPayload records the purchase in mPurchase and the
        // item is consumed so it can be bought again.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            if (mHelper == null) return;

            if (result.isFailure()) {
                Toast.makeText(activity,"Payment failed!", Toast.LENGTH_LONG).show();
                activity.runOnGLThread( new Runnable()
                {
                    @Override
                    public void run() {
                        PushJniService.payFail();
                    }
                });
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                return;
            }

            Log.d(TAG, "Purchase successful.");

            // Only the SKU requested by the latest onPay is consumed: with codeId 12 a purchase
            // whose SKU is "12" is consumed, any other SKU stays owned.
            if (purchase.getSku().equals(String.valueOf(codeId))){
                try
                {
                    if(mHelper != null)
                    {
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    }
                }catch (IabHelper.IabAsyncInProgressException e)
                {
                    // If another helper operation is running, consumption is skipped and the
                    // purchase stays unconsumed.
                    return;
                }
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (requestCode == RC_REQUEST){
            // handleActivityResult returns false for a result it does not claim; that, or a
            // missing helper, is reported to the game as a failure.
            if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data))
            {
                activity.runOnGLThread( new Runnable()
                {
                    @Override
                    public void run() {
                        PushJniService.payFail();
                    }
                });
            }
            else
            {
                // Unlike payFail, paySuccess is called directly on the current thread rather than
                // posted to the GL thread; it receives the string verifyDeveloperPayload stores.
                PushJniService.paySuccess(mPurchase);
            }
        }
    }

    /**
     * Created in initGP; signInSilently does nothing while it is null.
     */
    private GoogleSignInClient mGoogleSignInClient = null;
    private void signInSilently() {

        if (mGoogleSignInClient == null) return;
        // The listener is tied to the activity, so it is dropped if the activity stops before the
        // task completes.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            // The signed in account is stored in the task's result.
                            m_isLogin = true;
                        } else {
                            // A failed silent attempt marks m_autoLogin so onResume will not
                            // retry; the player then signs in through the screen isSignedGP opens.
                            m_autoLogin = true;
                        }
                    }
                });
    }

    private void startSignInIntent() {
        // The result arrives with RC_SIGN_IN, which onActivityResult ignores; a later isSignedGP
        // call sees the account through getLastSignedInAccount.
        activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Buys the SKU named by the decimal form of _codeId, so 7 becomes "7". Without a helper it
     * fails at once with a toast and payFail.
     */
    @Override
    public void onPay(int _codeId)
    {

        if (mHelper == null) {
            Toast.makeText(activity,"Payment failed!", Toast.LENGTH_LONG).show();
            activity.runOnGLThread( new Runnable()
            {
                @Override
                public void run() {
                    PushJniService.payFail();
                }
            });
            return ;
        }

        try{
            codeId = _codeId;
            // The current time in milliseconds goes with the purchase as developer payload.
            extraData = System.currentTimeMillis()+"";
            if(finishedListener != null && mHelper != null) {
                mHelper.launchPurchaseFlow(activity, codeId + "", RC_REQUEST,
                        finishedListener, extraData);
            }
        }catch (IabHelper.IabAsyncInProgressException e) {
            // A purchase started while another helper operation runs is only logged; the game gets
            // neither payFail nor paySuccess.
            e.printStackTrace();
        }
    }
    /**
     * Requests price details for every SKU in the comma-separated "iapID" property and sends them
     * to the game as one string on the GL thread.
     */
    public void queryInventory(){
        if(mHelper == null) return;

        String propertie = PropertyService.getInstance().getPropertie("iapID");
        // The property must exist, since a null value fails at split before the try block; the
        // same list is passed as both item and subscription SKUs.
        final List<String> skusArray = Arrays.asList(propertie.split(","));
        try {
            mHelper.queryInventoryAsync(true, skusArray, skusArray,
                    new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            // Any failure sends an empty string, which the game cannot tell apart
                            // from a list where no SKU had details.
                            if (result == null || inventory == null || result.isFailure()) {
                                activity.runOnGLThread( new Runnable()
                                {
                                    @Override
                                    public void run() {
                                        PushJniService.sendSkuDetails("");
                                    }
                                });
                            }
                            else {
                                // Builds one entry per SKU with details, in property order, as
                                // currency code, "|", price in micros and ";". For SKUs "1,2"
                                // priced 0.99 and 1.99 in USD this gives
                                // "USD|990000;USD|1990000;". A SKU without details is skipped, so
                                // later entries move up one place.
                                final StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < skusArray.size(); i++) {
                                    final SkuDetails skuDetails = inventory.getSkuDetails(skusArray.get(i));
                                    if (skuDetails != null) {
                                        String currencyCode = skuDetails.getPriceCurrencyCode();
                                        String price = skuDetails.getPriceAmountMicros() + "";
                                        if (currencyCode != null && price != null)
                                            sb.append(currencyCode + "|" + price + ";");
                                    }
                                }

                                activity.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PushJniService.sendSkuDetails(sb.toString());
                                    }
                                });
                            }
                        }
                    });
        }catch ( Exception e)
        {
            e.fillInStackTrace();
        }
    }

    /**
     * Stores p.toString() in mPurchase for onActivityResult to pass on, and returns true so
     * finishedListener goes on to consume.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        mPurchase = p.toString();
        String payload = p.getDeveloperPayload();
        return true;
    }

    //登录
    public boolean isSignedGP() {
        // With a remembered account it builds the leaderboards client and returns true; without
        // one it opens the sign-in screen and returns false, so every leaderboard call made while
        // signed out shows that screen.
        GoogleSignInAccount mGoogleSignInAccount = GoogleSignIn.getLastSignedInAccount(activity);
        if (mGoogleSignInAccount != null)
        {
                onConnectedGP(mGoogleSignInAccount);
                return true;
        }
        startSignInIntent();
        return false;
    }

      /**
       * Replaces the leaderboards client with one for the given account; after onDisconnected
       * clears it, isSignedGP rebuilds it on the next leaderboard call.
       */
      public void onConnectedGP(GoogleSignInAccount googleSignInAccount) {
        mLeaderboardsClient = Games.getLeaderboardsClient(activity, googleSignInAccount);
    }

    public void onDisconnected() {
        mLeaderboardsClient = null;
    }

      @Override
      public void onConnected(@Nullable Bundle bundle) {
      }

      @Override
      public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
      }

      @Override
      public void onConnectionSuspended(int i) {
      }
    //上传成绩
    @Override
    public void submitScore(int rewardLvl, int score,String leaderboardId) {
        // The id is stored even when not signed in, so a later openLeaderboards fetches the
        // player's score on this leaderboard.
        mLeaderboardId = leaderboardId;
        if(!isSignedGP()) return;

        mLeaderboardsClient.submitScore(leaderboardId,score);
    }

    //显示排行榜
    @Override
    public void openLeaderboards() {
        // Leaderboards are shown only when the channel id ends with "GooglePlay"; other channels
        // return silently.
        if (!Common.m_channelId.endsWith("GooglePlay")) return;
        // When this is false the sign-in screen has already been opened by isSignedGP, and the
        // toast appears over it.
        if (isSignedGP()) {
            mLeaderboardsClient.getAllLeaderboardsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // The all-leaderboards screen uses RC_UNUSED, whose result is ignored;
                            // the player's current score is requested at the same time.
                            activity.startActivityForResult(intent, RC_UNUSED);
                            sendGetScoreByGPQuest(mLeaderboardId);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(activity, "open leaderboards fail", Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            Toast.makeText(activity, "Please sign in", Toast.LENGTH_LONG).show();
        }
    }

    //获取排行榜成绩
    public void sendGetScoreByGPQuest(String s) {
        if (!Common.m_channelId.endsWith("GooglePlay")) return;
        if (!isSignedGP()) return;

        // Asks for the current player's all-time public score on leaderboard s.
        mLeaderboardsClient.loadCurrentPlayerLeaderboardScore(s, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC)
                .addOnCompleteListener(activity, new OnCompleteListener<AnnotatedData<LeaderboardScore>>() {
                    @Override
                    public void onComplete(@NonNull Task<AnnotatedData<LeaderboardScore>> task) {

                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                })
                .addOnSuccessListener(activity, new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                    @Override
                    public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreAnnotatedData) {
                        // Nothing is sent when the player has no score on that leaderboard.
                        if (leaderboardScoreAnnotatedData == null) return;
                        LeaderboardScore leaderboardScore = leaderboardScoreAnnotatedData.get();
                        // getRawScore returns a long and the cast keeps its low 32 bits, so a
                        // score above 2147483647 arrives wrapped; the first argument is always 1.
                        if (leaderboardScore != null)
                            PushJniService.pushScoreByGPSocre(1, (int) leaderboardScore.getRawScore());
                    }
                });
    }
    @Override
    public void onResume() {
        // Since the state of the signed in user can change when the activity is not active
        // it is recommended to try and sign in silently from when the app resumes.
        if (!(m_isLogin || m_autoLogin)){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signInSilently();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds only while the billing connection is up.
        if (mService != null) {
            activity.unbindService(mServiceConn);
        }
    }
}
