// Stand-in for the Facebook SDK's ProfileTracker (a sign-in service, not rebuilt): tracks from
// its creation until stopTracking.
package com.facebook;

public abstract class ProfileTracker {
    private final Tracked.Listener<Profile> listener = new Tracked.Listener<Profile>() {
        @Override
        public void changed(Profile oldValue, Profile currentValue) {
            onCurrentProfileChanged(oldValue, currentValue);
        }
    };

    public ProfileTracker() {
        Profile.CURRENT.add(listener);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        Profile.CURRENT.remove(listener);
    }
}
