// Stand-in helper shared by the stand-ins for outside SDKs (ads, Facebook, Google): what the
// device reports and the main thread that SDK callbacks arrive on. Not part of any real SDK.
package stubs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class Device {
    private Device() {
    }

    /** True when the device reports a connected network. */
    public static boolean online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The ad stand-ins' load rule: an ad loads when its id is not empty and the device is online. */
    public static boolean canLoad(Context context, String adId) {
        return adId != null && !adId.isEmpty() && online(context);
    }

    /** Runs the callback later on the main thread, as the SDKs deliver theirs. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
