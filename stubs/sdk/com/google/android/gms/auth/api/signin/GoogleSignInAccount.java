// Stand-in for a Google account signed in to the game.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
  public final String name;

  GoogleSignInAccount(String name) { this.name = name; }
}
