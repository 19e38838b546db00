// Stand-in for the Google Sign-In client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
  /**
   * Never contacts a server: succeeds only if an account is already stored.
   */
  public Task<GoogleSignInAccount> silentSignIn() {
    GoogleSignInAccount a = GoogleSignIn.account;
    return new Task<>(a, a != null ? null : new ApiException(GoogleSignInStatusCodes.SIGN_IN_REQUIRED));
  }

  public Intent getSignInIntent() { return new Intent(GoogleSignIn.ACTION_SIGN_IN); }

  public Task<Void> signOut() {
    GoogleSignIn.account = null;
    return new Task<>(null, null);
  }
}
