package com.alranix.words;

import android.app.Application;

import com.alranix.AdjustManager;
import com.alranix.service.ChannelService;

/**
 * The application named in the manifest: starts Adjust and finds the language before any
 * activity runs.
 */
public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdjustManager.getInstance().initWithApplication(this, "YOUR_ADJUST_APP_TOKEN");
        ChannelService.getInstance().initWithOnApplication(this);
    }
}
