/*
 * Handles Google Play Games sign-in and leaderboards for the engine. onCreate builds the sign-in
 * client with the default games options; resume, sign-in and sign-out all dereference that client,
 * so onCreate has to run first. onResume attempts a silent sign-in, while signIn launches the
 * interactive flow, whose result the host must pass back through onActivityResult. A successful
 * sign-in creates the LeaderboardsClient in onConnected, and failures and sign-outs clear it in
 * onDisconnected. The leaderboard calls act only while both a cached account and that client
 * exist.
 */
package com.fenvolia.gpgs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.fenvolia.fenvolia.LifecycleObserver;
import com.fenvolia.fenvolia.Native;

/*
 Java-side implementation of GPGS.
 */
public class JGPGS extends LifecycleObserver {

    // Reference to the activity for context reasons
    private Activity mActivity;
    /**
     * Null until onCreate runs.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Non-null only between onConnected and the next onDisconnected.
     */
    private LeaderboardsClient mLeaderboardsClient;
    /**
     * Request code of the interactive sign-in; onActivityResult matches on it to read the sign-in
     * result.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * The leaderboard screen returns under this code, which onActivityResult does not match as a
     * request.
     */
    private static final int RC_UNUSED = 5001;
    private static final String TAG = "revenant";

    // Ctor
    public JGPGS(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    }

    /**
     * The response check runs before the request code is examined, so it also applies to results
     * returning from the leaderboard screen.
     */
    public void onActivityResult(int request, int response, Intent intent) {
        // 10001: Games reconnect required
        if (response == 10001) {
            log("detected intent sign-out, signing out manually");
            signOut();
        }

        if (request == JGPGS.RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                // getResult throws ApiException when sign-in failed, sending control to the catch
                // block.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                log("Failed to log in: " + apiException);
                // The leaderboard client is cleared before the status code decides what else to
                // do.
                onDisconnected();
                int code = apiException.getStatusCode();
                // A user cancel ends here, with no dialog and no sign-out.
                if (code == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    return;
                }
                // SIGN_IN_REQUIRED signs out rather than showing a dialog.
                if (code == GoogleSignInStatusCodes.SIGN_IN_REQUIRED) {
                    signOut();
                } else {
                    // Any other error: just post a box saying it failed.
                    String what = "Unknown error while trying to connect.";
                    if (apiException.getStatusCode() == GoogleSignInStatusCodes.NETWORK_ERROR) {
                        what = "Failed to log in, not connected to the internet.";
                    }

                    new AlertDialog.Builder(mActivity)
                            .setMessage(what)
                            .setNeutralButton("OK", null)
                            .show();
                }
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Runs on every resume. The listener is tied to mActivity, so it is dropped if the activity
     * stops before the task finishes.
     */
    @Override
    public void onResume() {
        // Google Play Games sign in with Task API (silent check on resume)
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(mActivity,
                                                                 new OnCompleteListener<GoogleSignInAccount>() {
                                                                     @Override
                                                                     public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                                                                         if (task.isSuccessful()) {
                                                                             onConnected(task.getResult());
                                                                         } else {
                                                                             onDisconnected();
                                                                         }
                                                                     }
                                                                 });
    }

    public void signIn() {
        signIn(false);
    }

    /**
     * With force true, the sign-in screen launches even when an account is cached, as
     * showLeaderboard does after a failure.
     */
    public void signIn(boolean force) {
        if (force || !isLoggedIn()) {
            mActivity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), JGPGS.RC_SIGN_IN);
        }
    }

    /**
     * onDisconnected runs when the task completes, whether the sign-out succeeded or not.
     */
    public void signOut() {
        mGoogleSignInClient.signOut().addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                onDisconnected();
            }
        });
    }

    public void onConnected(GoogleSignInAccount googleSignInAccount) {
        log("Logged in");
        mLeaderboardsClient = Games.getLeaderboardsClient(mActivity, googleSignInAccount);
    }

    public void onDisconnected() {
        log("Logged out");
        mLeaderboardsClient = null;
    }

    /**
     * Reads only the cached account, so this can be true while mLeaderboardsClient is still null,
     * for example after a restart before the silent sign-in from onResume finishes.
     */
    public boolean isLoggedIn() {
        GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(mActivity);
        return acc != null;
    }

    /**
     * Returns an empty string on every call, as does userName.
     */
    public String userId() {
        return "";
    }

    public String userName() {
        return "";
    }

    public void showLeaderboard(String leaderboardId) {
        if (isLoggedIn() && mLeaderboardsClient != null) {
            mLeaderboardsClient.getLeaderboardIntent(leaderboardId)
                               .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                   @Override
                                   public void onSuccess(Intent intent) {
                                       mActivity.startActivityForResult(intent, RC_UNUSED);
                                   }
                               })
                               .addOnFailureListener(new OnFailureListener() {
                                   @Override
                                   public void onFailure(@NonNull Exception e) {
                                       // Did not work. Force a sign in and have the user reapprove if needed
                                       log("Failed to show leaderboard: " + e);
                                       signIn(true);
                                   }
                               });
        } else {
            // Not connected, sign in again (forced).
            signIn(true);
        }
    }

    // Cross-platform
    public void reportScore(String id, long score) {
        // When not connected, the score is dropped without prompting, unlike showLeaderboard,
        // which forces a sign-in.
        if (isLoggedIn() && mLeaderboardsClient != null) {
            mLeaderboardsClient.submitScore(id, score);
        }
    }

    public void log(String msg) {
        Native.log("[GPGS] " + msg);
    }
}
