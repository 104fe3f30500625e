// Stand-in for the Facebook SDK's AccessTokenTracker (a sign-in service, not rebuilt): tracks
// from its creation until stopTracking.
package com.facebook;

public abstract class AccessTokenTracker {
    private final Tracked.Listener<AccessToken> listener = new Tracked.Listener<AccessToken>() {
        @Override
        public void changed(AccessToken oldValue, AccessToken currentValue) {
            onCurrentAccessTokenChanged(oldValue, currentValue);
        }
    };

    public AccessTokenTracker() {
        AccessToken.CURRENT.add(listener);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void stopTracking() {
        AccessToken.CURRENT.remove(listener);
    }
}
