// Stand-in for Google Sign-In's client (a sign-in service, not rebuilt): a silent sign-in
// succeeds with the device's Google account when it has one (AccountManager, type "com.google")
// and keeps it as the signed-in account, else fails as "sign in required"; the sign-in screen is
// an activity that the caller starts.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            return Task.forException(new Exception("sign in required"));
        }
        GoogleSignIn.storage(context).edit().putString("account", accounts[0].name).apply();
        return Task.forResult(new GoogleSignInAccount());
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
