// Stand-in for Google sign-in (see GoogleSignIn): the account the player chose.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String mName;

    GoogleSignInAccount(String name) {
        mName = name;
    }
}
