/*
 * Tests the analytics bridges: JAmplitude against a real Amplitude client posting to a local HTTP
 * server, and JGameAnalytics against a GameAnalytics test double that records its build and events
 * as strings. send() launches the game pointed at the server, runs the caller's bridge calls,
 * forces uploads until a named event appears, then extracts every event_type in the order the
 * server got them.
 */
package com.fenvolia.analytics;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.amplitude.api.Amplitude;
import com.fenvolia.revenant.GameActivity;
import com.fenvolia.revenant.GameHarness;
import com.gameanalytics.sdk.GameAnalytics;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Collects each decoded request body; a StringBuffer because the server's handler thread
     * appends while the test thread searches it.
     */
    StringBuffer sent = new StringBuffer();

    /** Event types the server got, in order, once it has seen last. */
    List<String> send(Consumer<JAmplitude> c, String last) throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress to build the
        // launch URL.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            sent.append(URLDecoder.decode(new String(x.getRequestBody().readAllBytes(), UTF_8), UTF_8));
            // The declared length 7 matches the "success" body written next.
            x.sendResponseHeaders(200, 7);
            x.getResponseBody().write("success".getBytes());
            x.close();
        });
        s.start();
        try {
            // Starts the game with the local server's URL and passes its JAmplitude to the
            // caller's actions.
            c.accept(GameHarness.launch("http://127.0.0.1:" + s.getAddress().getPort() + "/", true).get().jamplitude());
            // Up to 100 rounds of 100 ms, about ten seconds, forcing an upload each round until
            // the quoted event name shows up; if it never does the loop just ends and the
            // assertions fail.
            for (int i = 0; i < 100 && sent.indexOf('"' + last + '"') < 0; i++) {
                Amplitude.getInstance().uploadEvents();
                Thread.sleep(100);
            }
        } finally {
            s.stop(0);
        }
        List<String> types = new ArrayList<>();
        // Event types are pulled from the raw bodies by regex, so the list spans every upload in
        // arrival order.
        Matcher m = Pattern.compile("\"event_type\":\"([^\"]*)\"").matcher(sent);
        while (m.find()) types.add(m.group(1));
        return types;
    }

    @Test
    public void launchAndTrackedEventReachServer() throws Exception {
        List<String> t = send(j -> {
            j.setUserID("u7");
            j.updateUserProperties("{\"tier\":2}");
            j.trackRevenue("gems", 0.99f);
            j.trackEvent("m3", "{\"level\":3}", false);
        }, "m3");
        // Only the four types ending at m3 are compared, so earlier events do not matter; launch
        // comes from starting the game, ahead of the bridge calls.
        assertEquals(List.of("launch", "$identify", "revenue_amount", "m3"), t.subList(t.indexOf("m3") - 3, t.indexOf("m3") + 1));
        // Each value is looked for in the whole log, since properties, user id and price sit in
        // separate JSON fields.
        for (String v : List.of("\"level\":3", "\"tier\":2", "\"user_id\":\"u7\"", "\"$price\":0.99")) assertTrue(v, sent.toString().contains(v));
    }

    @Test
    public void sparseEventsOnlyForSparseUsersAndToggle() throws Exception {
        // Starts the user as not sparse in the preferences the bridge reads, so the first
        // sparse-only event must be dropped.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.fenvolia.analytics", 0)
                .edit().putBoolean("sparse", false).commit();
        List<String> t = send(j -> {
            j.trackEvent("dense", "{}", true);
            j.toggleSparseUser();
            j.trackEvent("sparse", "{}", true);
        }, "sparse");
        // The event just before "sparse" is launch, proving "dense" was never sent while the flag
        // was off and that the toggle let the second one through.
        assertEquals("launch", t.get(t.indexOf("sparse") - 1));
    }

    @Test
    public void gameAnalyticsBuildRevenueAndErrors() {
        // The double's state is static and outlives a test, so it is cleared first.
        GameAnalytics.build = null;
        GameAnalytics.events.clear();
        GameActivity a = GameHarness.start();
        assertEquals("android 1.0.0", GameAnalytics.build);
        a.jgameanalytics().trackRevenue("gems", 4.99f);
        a.jgameanalytics().logError("boom");
        // Revenue of 4.99 arrives as 499 in USD, the amount in cents, and logError reports at
        // Critical severity.
        assertEquals(List.of("business USD 499 Gold gems shop google_play", "error Critical boom"), GameAnalytics.events);
    }
}
