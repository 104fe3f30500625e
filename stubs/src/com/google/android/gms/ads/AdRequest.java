// Stand-in for AdMob's AdRequest (ad services are not rebuilt): the stand-in ads load or fail by
// the rule in stubs.Device.canLoad, so a request carries nothing they read.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
