// Stand-in for the Facebook SDK's access token (a sign-in service, not rebuilt): the token that
// the login screen returned; setting the current one tells every AccessTokenTracker.
package com.facebook;

public class AccessToken {
    static final Tracked<AccessToken> CURRENT = new Tracked<AccessToken>();

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return CURRENT.get();
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        CURRENT.set(accessToken);
    }

    public String getUserId() {
        return userId;
    }
}
