// Stand-in for Google Sign-In's status codes.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInStatusCodes {
  public static final int SIGN_IN_REQUIRED = 4;
  public static final int NETWORK_ERROR = 7;
  public static final int SIGN_IN_CANCELLED = 12501;
}
