// Stand-in for the Facebook SDK's user profile (a sign-in service, not rebuilt): setting the
// current one tells every ProfileTracker; the picture is the Graph API's picture address.
package com.facebook;

import android.net.Uri;

public class Profile {
    static final Tracked<Profile> CURRENT = new Tracked<Profile>();

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return CURRENT.get();
    }

    public static void setCurrentProfile(Profile profile) {
        CURRENT.set(profile);
    }

    public String getName() {
        return name;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height);
    }
}
