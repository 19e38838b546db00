/*
 * Checks the Play Games module of GameActivity by feeding results to the activity's
 * onActivityResult: request code 9001 carries either an account or a sign-in status, and 5001 with
 * result 10001 signs the player out. Each test then checks the logged-in flag, the recorded
 * leaderboard scores, the activity started for result, the latest alert text and the engine's log
 * lines. The score list and the engine call list are static, so setUp clears them and runs signOut
 * before starting a fresh activity.
 */
package com.fenvolia.gpgs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvolia.revenant.GameActivity;
import com.fenvolia.revenant.GameHarness;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.games.LeaderboardsClient;

import java.util.List;

import librevenant.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class JGPGSTest {
    GameActivity a;

    @Before
    public void setUp() {
        new GoogleSignInClient().signOut();
        LeaderboardsClient.scores.clear();
        a = GameHarness.start();
        // Cleared after start, so the start-up log lines are not in the exact list that the first
        // test compares.
        Engine.calls.clear();
    }

    /**
     * Gives the activity a successful result with request code 9001 carrying the account name;
     * 9001 is the code the sign-in intent is started with, as the last test shows.
     */
    void signIn(String account) {
        a.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
    }

    /**
     * Same request code and RESULT_OK as signIn, but with a status in place of an account, so only
     * the status decides the outcome.
     */
    void fail(int status) {
        a.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_STATUS, status));
    }

    /**
     * Text of the most recent alert dialog, used to tell which error message a status produced.
     */
    String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void signInReportsScoreAndShowsLeaderboards() {
        signIn("p1");
        assertTrue(a.jgpgs().isLoggedIn());
        a.jgpgs().reportScore("lb", 42);
        a.jgpgs().showLeaderboard("lb");
        // One entry, written as board name and score joined by a space.
        assertEquals(List.of("lb 42"), LeaderboardsClient.scores);
        // Signed in, showLeaderboard starts an activity for result with the leaderboards action.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LeaderboardsClient.ACTION_LEADERBOARDS, r.intent.getAction());
        // Only the login message reaches the engine; reporting a score and showing a board log
        // nothing.
        assertEquals(List.of("engine: log([GPGS] Logged in)"), Engine.calls);
    }

    @Test
    public void cancelRequiredAndErrorsFail() {
        signIn("p1");
        // A cancelled result with no data keeps the earlier sign-in, shows no dialog and starts
        // nothing.
        a.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertTrue(a.jgpgs().isLoggedIn());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.jgpgs().reportScore("lb", 1);
        assertTrue(LeaderboardsClient.scores.isEmpty());
        // SIGN_IN_REQUIRED clears the logged-in flag without an alert, unlike the two error
        // statuses after it.
        fail(GoogleSignInStatusCodes.SIGN_IN_REQUIRED);
        assertFalse(a.jgpgs().isLoggedIn());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        fail(GoogleSignInStatusCodes.NETWORK_ERROR);
        assertEquals("Failed to log in, not connected to the internet.", alert());
        // A status with no message of its own, here 8, falls back to the generic unknown-error
        // text.
        fail(8);
        assertEquals("Unknown error while trying to connect.", alert());
    }

    @Test
    public void code10001SignsOutAndLeaderboardsForceSignIn() {
        signIn("p1");
        // Result 10001 on request 5001 is treated as a sign-out.
        a.onActivityResult(5001, 10001, null);
        assertFalse(a.jgpgs().isLoggedIn());
        // While signed out, showing a leaderboard starts the sign-in intent instead, with request
        // code 9001, the code that signIn and fail answer.
        a.jgpgs().showLeaderboard("lb");
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, r.intent.getAction());
        assertEquals(9001, r.requestCode);
    }
}
