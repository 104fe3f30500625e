/*
 * Wraps Firebase Analytics, Remote Config and Instance ID for a Cocos2d-x activity through one
 * lazily created shared instance. initFBAnalytics must run first: it stores the activity, enables
 * analytics, tags the user with a channel property, restores a saved preference, starts a Remote
 * Config fetch and requests the token. onPageStart logs only after that, and getMyValue reads
 * Remote Config values, which come from the XML defaults until a fetch is activated.
 */
package com.firebase.library;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.alranix.common.Common;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FirebaseManager {
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean isFirebase = false;
    private Cocos2dxActivity appActivity;

    private static final String KEY_FAVORITE_FOOD = "favorite_food";
    private String mFavoriteFood;

    private static FirebaseManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * public constructor still allows separate instances that share none of this state.
     */
    public static FirebaseManager getInstance() {
        if (instance == null) {
            instance = new FirebaseManager();
        }
        return instance;
    }

    public FirebaseManager() {

    }

    /**
     * Does nothing until initFBAnalytics has set both the analytics object and the flag; after
     * that it records the screen name and logs a view-item event carrying the same name.
     */
    public void onPageStart(String pagename) {
        if (mFirebaseAnalytics != null && isFirebase) {

            mFirebaseAnalytics.setCurrentScreen(appActivity, pagename, null);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, pagename);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }
    }

    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        if (refreshedToken != null) {
            Log.d("IID_TOKEN", refreshedToken);
        }

    }

    public void initFBAnalytics(Cocos2dxActivity activity) {

        // Only the first activity passed is kept, and later calls reuse it for analytics,
        // preferences and the fetch listener.
        if (this.appActivity == null)
            this.appActivity = activity;
        isFirebase = true;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.appActivity);
        mFirebaseAnalytics.setUserProperty("Channel", Common.m_channelId);

        // A saved value is written back to the same preference and re-sent as a user property on
        // each start; when nothing is saved, no property is set.
        String favoriteFood = getUserFavoriteFood();
        if (favoriteFood != null) {
            setUserFavoriteFood(favoriteFood);
        }


        initFirebaseRemoteConfig();

        // The token result is discarded, and any throwable is printed rather than thrown, so
        // initialization still completes.
        try {

            FirebaseInstanceId.getInstance().getToken();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private String getUserFavoriteFood() {
        return PreferenceManager.getDefaultSharedPreferences(appActivity)
                .getString(KEY_FAVORITE_FOOD, null);
    }

    private void setUserFavoriteFood(String food) {
        mFavoriteFood = food;

        PreferenceManager.getDefaultSharedPreferences(appActivity)
                .edit().putString(KEY_FAVORITE_FOOD, food).apply();
        mFirebaseAnalytics.setUserProperty("favorite_food", mFavoriteFood);


    }

    public void initGAApplication(Context applicationContext, String trackingId) {
    }

    //Remote
    private FirebaseRemoteConfig mFirebaseRemoteConfig = null;

    private void initFirebaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Remote Config settings with developer mode disabled.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // Set default Remote Config parameter values.
        mFirebaseRemoteConfig.setDefaults(R.xml.config);

        fetchWelcome();
    }

    private void fetchWelcome() {
        // Developer mode is disabled just above, so this stays 3600 seconds and a fetch within
        // that hour may be answered from cache.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If developer mode is enabled reduce cacheExpiration to 0 so that each fetch goes to the
        // server.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(appActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // A failed fetch leaves the currently active or default values in place.
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                        }


                    }
                });
    }

    private String TAG = "Time111111";

    /**
     * Needs initFBAnalytics to have created the config; a key with no fetched or default value
     * yields 0.
     */
    public long getMyValue(String key) {
        return mFirebaseRemoteConfig.getLong(key);
    }
}
