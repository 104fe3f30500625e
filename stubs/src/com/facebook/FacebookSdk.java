// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): login, share and game request
// screens are activities started for result; their results come back through CallbackManager.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
