// Stand-in for Google Sign-In: signs in the account a result intent names.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
  public static final String ACTION_SIGN_IN = "gms.SIGN_IN", EXTRA_ACCOUNT = "account", EXTRA_STATUS = "status";
  static GoogleSignInAccount account;

  public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) { return new GoogleSignInClient(); }
  public static GoogleSignInAccount getLastSignedInAccount(Context context) { return account; }

  /**
   * Unlike Play services, reads this stub's own extras; with neither account nor status it fails
   * as cancelled.
   */
  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    if (data != null && data.hasExtra(EXTRA_ACCOUNT)) {
      account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ACCOUNT));
      return new Task<>(account, null);
    }
    int code = data != null && data.hasExtra(EXTRA_STATUS)
        ? data.getIntExtra(EXTRA_STATUS, 0) : GoogleSignInStatusCodes.SIGN_IN_CANCELLED;
    return new Task<>(null, new ApiException(code));
  }
}
