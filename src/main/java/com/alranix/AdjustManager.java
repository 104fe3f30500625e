/*
 * Wires the Adjust attribution SDK into the app and forwards selected events to Umeng game
 * analytics. initWithApplication has to run first: it builds a production config, registers
 * lifecycle callbacks that pause and resume Adjust, and reports campaign changes to Umeng once an
 * activity is known. initWithActivity then stores the Cocos2dx activity in a static field that the
 * attribution listener also reads, and runs a one-time installer channel report on a fresh
 * install. onEvent and setChannelEvent turn non-empty tokens into Adjust events.
 */
package com.alranix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;
import com.umeng.analytics.game.UMGameAgent;
import com.alranix.common.Common;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdjustManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AdjustManager instance;

    public static AdjustManager getInstance() {
        if (instance == null) {
            instance = new AdjustManager();
        }
        return instance;
    }

    // 初始化adjust,在Application初始化时调用
    public void initWithApplication(Application application,String adjustToken){
        // The environment is fixed at production, so every tracked event counts as live traffic.
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(application, adjustToken, environment);
        // These callbacks make Adjust see every activity's resume and pause without each activity
        // calling onResume or onPause here.
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        // umeng统计渠道
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override public void onAttributionChanged(AdjustAttribution attribution) {
                // Attribution can arrive before initWithActivity has stored an activity;
                // UMGameAgent needs a context, so such a change is dropped rather than reported.
                if (m_activity!=null){
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("Attribution",attribution.campaign);
                    UMGameAgent.onEvent(m_activity, "1100" , map);
                }
            }
        });
        // The listener is set before onCreate so that the config handed to Adjust already carries
        // it.
        Adjust.onCreate(config);
    }

    /**
     * Only resume and pause are forwarded to Adjust; the other callbacks are left empty.
     */
    private  static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }
        @Override public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
        @Override public void onActivityDestroyed(Activity activity) { }
        @Override public void onActivityCreated(Activity activity, Bundle bundle) { }
    }


    /**
     * Static and shared by the attribution listener and installerChannel; it stays null until
     * initWithActivity runs.
     */
    private static Cocos2dxActivity m_activity = null;
    public void  initWithActivity(Cocos2dxActivity m_activity,String firstEvent){
        // Assigned before installerChannel, which reads the activity for every Common call.
        this.m_activity = m_activity;
        installerChannel(firstEvent);
    }

    public void onResume(){
        Adjust.onResume();
    }

    public void onPause(){
        Adjust.onPause();
    }

    public void setChannelEvent(String channel,String eventToken){
        // Only installer names ending in "com.android.vending" count. For example, that installer
        // with token "abc" sends one Adjust event, while another installer or an empty token sends
        // nothing.
        if(channel.endsWith("com.android.vending")) {
            if(!eventToken.isEmpty()){
                AdjustEvent adevent = new AdjustEvent(eventToken);
                Adjust.trackEvent(adevent);
            }
        }
    }
    private void installerChannel(final String firstEvent){

        //install first time
        long firstInstallTime = Common.getFirstInstallTime(m_activity);
        long lastUpdateTime = Common.getLastUpdateTime(m_activity);
        // Equal install and update times mean the app has not been updated since it was installed.
        // Zero is excluded so that two zero readings are not taken as a fresh install. For
        // example, 5000 and 5000 report; 5000 and 9000 do not.
        if (firstInstallTime == lastUpdateTime && firstInstallTime != 0) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String index = Common.getSettingNote(m_activity, "ChannelStatus");
                    String channel = Common.getInstallerChannel(m_activity, Common.m_packageName);
                    if (channel != null && !channel.isEmpty()) {
                        // The "ChannelStatus" note gets "1" after the first report, so later
                        // launches before any update do not report again.
                        if (!index.endsWith("1")) {
                            Map<String,String> map = new HashMap<String, String>();
                            map.put("Channel",channel);
                            UMGameAgent.onEvent(m_activity, "1200" , map);
                            setChannelEvent(channel,firstEvent);
                            // Saved only after both events are sent, so each install reports its
                            // channel once.
                            Common.saveSettingNote(m_activity, "ChannelStatus", "1");
                        }
                    }

                }
            });
        }
    }

    /**
     * Empty tokens are ignored; AdConfig sends its ad click and show tokens through here.
     */
    public void onEvent(String eventToken){
        if(!eventToken.isEmpty()){
            AdjustEvent adevent = new AdjustEvent(eventToken);
            Adjust.trackEvent(adevent);
        }
    }

}
