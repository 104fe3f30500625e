// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): an Activity with
// the static context and runOnGLThread that the project calls. There is no GL thread, so GL work
// is posted to the main looper, in order.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import stubs.Device;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public void runOnGLThread(Runnable runnable) {
        Device.post(runnable);
    }
}
