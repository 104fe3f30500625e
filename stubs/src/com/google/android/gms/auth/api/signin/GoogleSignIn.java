// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the signed-in account is kept in
// the app's preferences, as the real SDK keeps it, by a successful sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    static SharedPreferences storage(Context context) {
        return context.getSharedPreferences("GoogleSignIn", Context.MODE_PRIVATE);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return storage(context).contains("account") ? new GoogleSignInAccount() : null;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }
}
