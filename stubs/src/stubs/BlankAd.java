// Stand-in helper shared by the ad stand-ins (AdMob, Audience Network): the load and show rules
// of one blank ad. It loads when its id is not empty and the device is online; a show plays it to
// its end, after which it must be loaded again. Results come later on the main thread. Not part
// of any real SDK.
package stubs;

import android.content.Context;

public final class BlankAd {
    private boolean loaded;

    public void load(final Context context, final String adId, final Runnable onLoaded, final Runnable onFailed) {
        Device.post(new Runnable() {
            @Override
            public void run() {
                loaded = Device.canLoad(context, adId);
                (loaded ? onLoaded : onFailed).run();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Plays the ad, reporting through play, when it is loaded. */
    public boolean show(Runnable play) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Device.post(play);
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
