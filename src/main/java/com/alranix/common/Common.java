package com.alranix.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alranix.service.PushJniService;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Device and install facts, the settings notes kept across starts, and the microphone recorder.
 * The instance works on Cocos2dxActivity's current context.
 */
public class Common {

    public static String m_packageName;
    public static String m_channelId;

    private static Common instance;
    private MediaRecorder recorder;

    /**
     * The first call sets m_packageName and m_channelId, so PropertyService must be loaded before.
     */
    public static Common getInstance() {
        if (instance == null) {
            instance = new Common();
        }
        return instance;
    }

    private Common() {
        m_packageName = Cocos2dxActivity.getContext().getPackageName();
        m_channelId = PushJniService.getPropertyByKey("channelId");
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static long getFirstInstallTime(Context context) {
        return getPackageInfo(context).firstInstallTime;
    }

    public static long getLastUpdateTime(Context context) {
        return getPackageInfo(context).lastUpdateTime;
    }

    /**
     * A note that was never saved reads as "".
     */
    public static String getSettingNote(Context context, String key) {
        return context.getSharedPreferences("SettingNote", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSettingNote(Context context, String key, String value) {
        context.getSharedPreferences("SettingNote", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The package name of the store that installed the app, or null when it was not installed
     * from one.
     */
    public static String getInstallerChannel(Context context, String packageName) {
        try {
            return context.getPackageManager().getInstallerPackageName(packageName);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getVersionCode() {
        return getPackageInfo(Cocos2dxActivity.getContext()).versionCode;
    }

    /**
     * Records the microphone into "record.3gp" in the app's files dir until stopRecorder.
     */
    public void startRecorder() {
        stopRecorder();
        File file = new File(Cocos2dxActivity.getContext().getFilesDir(), "record.3gp");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getPath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            Log.e("Common", "startRecorder: " + e);
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }
}
