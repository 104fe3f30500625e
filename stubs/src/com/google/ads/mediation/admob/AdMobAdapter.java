// Stand-in for AdMob's mediation adapter class (ad services are not rebuilt): only its class is
// named, as the key of the extras bundle in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
