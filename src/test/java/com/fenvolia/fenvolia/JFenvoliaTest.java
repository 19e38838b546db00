/*
 * Robolectric tests of JFenvolia, the engine bridge, driven through GameHarness: each test starts
 * the game, runs one frame and clears the engine call log, so assertions see only calls the test
 * causes. Engine callbacks wait in a task queue that runs during GameHarness.frame, so tests act,
 * idle the main looper for dialog work, then run a frame before checking Engine.calls. Network
 * tests use real loopback sockets and a local HTTP server and poll with until().
 */
package com.fenvolia.fenvolia;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.fenvolia.font.JGlyph;
import com.fenvolia.font.JGlyphGenerator;
import com.fenvolia.revenant.GameActivity;
import com.fenvolia.revenant.GameHarness;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import librevenant.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class JFenvoliaTest {
  private GameActivity a;
  private JFenvolia j;

  @Before
  public void start() {
    a = GameHarness.start();
    j = a.jlimbic();
    // The first frame's own engine calls happen here and are then cleared, so every test begins
    // with an empty log.
    GameHarness.frame(a);
    Engine.calls.clear();
  }

  /**
   * Runs each pending main-looper message; posted dialog work and button handlers take effect only
   * here under Robolectric's paused looper.
   */
  private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

  /** Runs the UI thread and the engine's frames until c holds. */
  private void until(BooleanSupplier c) throws InterruptedException {
    // Gives up after 500 rounds of 20 ms, about ten seconds; each round also idles the looper and
    // runs a frame so queued results can reach the engine.
    for (int i = 0; !c.getAsBoolean(); i++) {
      assertTrue(i < 500);
      Thread.sleep(20);
      idle();
      GameHarness.frame(a);
    }
  }

  private static List<String> calls(String p) {
    // Filters a snapshot of the log by prefix; for example calls("httpResult(7,") matches id 7 but
    // not id 70, because the comma ends the id.
    return new ArrayList<>(Engine.calls).stream().filter(s -> s.startsWith("engine: " + p)).collect(Collectors.toList());
  }

  private static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

  private static void press(AlertDialog d, int b) {
    d.getButton(b).performClick();
    idle();
  }

  /**
   * Takes the data URI of the next activity the game started, consuming it, so each call checks
   * one launch in order.
   */
  private String started() { return shadowOf(a).getNextStartedActivity().getDataString(); }

  @Test
  public void appAndDeviceFacts() {
    // Language and region follow the default en-US locale; install source "unknown" and the empty
    // push token, ad id and script code are what this environment yields.
    assertEquals(List.of("com.fenvolia.revenant", "1.0.0", "unknown", "", "", Build.MODEL, Build.VERSION.RELEASE, "en", "US", ""),
        List.of(j.packageName(), j.appVersion(), j.installSource(), j.pushToken(), j.adId(), j.deviceName(),
            j.osVersion(), j.getLanguageCode(), j.getRegionCode(), j.getScriptCode()));
    assertEquals(1, j.appVersionCode());
  }

  @Test
  public void filesWriteReadAndDeleteMissingReadsNull() {
    for (String d : List.of(j.externalStorageDirectory(), j.externalFilesDirectory(), j.tempPath(), j.documentsDirectory()))
      assertTrue(d, new File(d).isDirectory());
    String root = j.documentsDirectory() + "/d", f = root + "/e/f.txt";
    assertTrue(j.createDirectory(root + "/e"));
    assertTrue(j.atomicWrite(f, "hi\r\nyo".getBytes()));
    // Writing "hi\r\nyo" reads back as "hi\nyo\n": reading drops the carriage return and ends
    // every line, the last one included, with \n.
    assertEquals("hi\nyo\n", JFenvolia.getStringFromFile(f));
    j.deleteFile(f);
    assertNull(JFenvolia.getStringFromFile(f));
    // A missing file reads as null and logs exactly one engine message naming the path.
    assertEquals(List.of("engine: log(Failed to read file " + f + ")"), Engine.calls);
    // Leaves a file inside so deleteDirectory has to remove a non-empty tree.
    j.atomicWrite(f, new byte[1]);
    assertTrue(j.deleteDirectory(root));
    assertFalse(new File(root).exists());
  }

  @Test
  public void alertButtonAndCancelReachEngineThroughQueue() {
    // showAlert runs on the GL side; the dialog exists only after the main looper idles.
    GameHarness.gl(a, () -> j.showAlert("T", "M", "OK"));
    idle();
    assertEquals("M", shadowOf(dialog()).getMessage());
    press(dialog(), BUTTON_POSITIVE);
    // The press alone sends nothing; the result waits in the queue until the next frame.
    assertTrue(calls("alertResult").isEmpty());
    GameHarness.frame(a);
    assertEquals(1, calls("alertResult").size());
    Engine.calls.clear();
    GameHarness.gl(a, () -> j.showAlert("T", "M", "OK"));
    idle();
    // Dismissing with back also yields exactly one alertResult, so a cancel still answers the
    // engine.
    dialog().onBackPressed();
    idle();
    GameHarness.frame(a);
    assertEquals(1, calls("alertResult").size());
  }

  @Test
  public void urlsNativeOnlyWhenInstalledAndRatingScreenFallsBackToWeb() {
    j.openExternalURL("http://127.0.0.1/x");
    assertEquals("http://127.0.0.1/x", started());
    // The fb scheme opens natively only once the com.facebook.katana package is installed; before
    // that nothing is started and false comes back.
    assertFalse(j.openNativeURL("fb://page"));
    assertNull(shadowOf(a).getNextStartedActivity());
    PackageInfo fb = new PackageInfo();
    fb.packageName = "com.facebook.katana";
    shadowOf(a.getPackageManager()).installPackage(fb);
    assertTrue(j.openNativeURL("fb://page"));
    assertEquals("fb://page", started());
    j.openRatingScreen();
    assertEquals("market://details?id=com.fenvolia.revenant", started());
    // No store: only a browser handles the intents.
    ComponentName web = new ComponentName("b", "b.B");
    IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
    http.addDataScheme("http");
    http.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(a.getPackageManager()).addActivityIfNotPresent(web);
    shadowOf(a.getPackageManager()).addIntentFilterForActivity(web, http);
    // From here startActivity fails for any intent nothing resolves, so the market: link cannot
    // open and openRatingScreen must fall back to the web page the browser handles.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    j.openRatingScreen();
    assertEquals("http://play.google.com/store/apps/details?id=com.fenvolia.revenant", started());
  }

  @Test
  public void preferencesRoundTrip() {
    j.setPreferencesInt("p", "i", -7);
    j.setPreferencesDouble("p", "d", 0.1 + 0.2);
    j.setKeystoreValue("k", "v");
    assertEquals(-7, j.getPreferencesInt("p", "i", 0));
    // Raw bits are compared so 0.1 + 0.2, 0.30000000000000004, must round-trip exactly, which
    // storing as float would lose.
    assertEquals(Double.doubleToRawLongBits(0.1 + 0.2), Double.doubleToRawLongBits(j.getPreferencesDouble("p", "d", 0)));
    // A missing key returns the supplied default.
    assertEquals(1.5, j.getPreferencesDouble("p", "none", 1.5), 0);
    assertEquals("v", j.getKeystoreValue("k", null));
  }

  @Test
  public void tasksRunInOrderAndFailingOneIsLoggedAndDropped() {
    List<Integer> ran = new ArrayList<>();
    JFenvolia.addNativeTask(() -> ran.add(1));
    JFenvolia.addNativeTask(() -> { throw new IllegalStateException("x"); });
    JFenvolia.addNativeTask(() -> ran.add(3));
    // Added tasks wait for a frame instead of running at once.
    assertTrue(ran.isEmpty());
    GameHarness.frame(a);
    GameHarness.frame(a);
    assertEquals(List.of(1, 3), ran);
    // The throwing task is logged with its exception's toString and dropped, and the task after it
    // still runs.
    assertEquals(List.of("engine: log(Failed to run native task: java.lang.IllegalStateException: x)"), calls("log"));
  }

  @Test
  public void memoryAndSeed() {
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    // 2^31 bytes, 2 GiB, set on the shadow ActivityManager, so totalMemory must come from
    // MemoryInfo.totalMem.
    mi.totalMem = 1L << 31;
    shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
    assertEquals(1L << 31, j.totalMemory());
    assertTrue(j.usedMemory() > 0);
    assertNotEquals(j.rngSeed(), j.rngSeed());
  }

  @Test
  public void udpBroadcastReachesReceiver() throws Exception {
    // The receiver listens on loopback at a free port with a five-second timeout, so a lost packet
    // fails the test instead of hanging it.
    try (DatagramSocket r = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
      r.setSoTimeout(5000);
      int s = j.createUDPSocket();
      j.broadcastUDP(s, r.getLocalPort(), "ping".getBytes());
      // The 9-byte buffer exceeds the 4-byte payload; getLength gives the bytes actually received.
      DatagramPacket p = new DatagramPacket(new byte[9], 9);
      r.receive(p);
      assertEquals("ping", new String(p.getData(), 0, p.getLength()));
      j.releaseUDPSocket(s);
    }
  }

  private String read(int ch) throws Exception {
    byte[][] b = new byte[1][];
    // receiveTCP returns an empty array until data arrives, so this polls; the one-slot array
    // carries the bytes out of the lambda.
    until(() -> (b[0] = j.receiveTCP(ch)).length > 0);
    return new String(b[0]);
  }

  @Test
  public void tcpClientAndServerTalkAndBusyPortFallsBack() throws Exception {
    try (ServerSocket busy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      // busy holds a loopback port with backlog 1 so binding the bridge's server to that port has
      // to fail.
      int srv = j.createTCPServerChannel(), p = busy.getLocalPort(), c = j.createTCPChannel(), peer[] = {-1};
      assertFalse(j.bindTCPServerChannel(srv, p, false));
      // Without the fallback flag a taken port fails; with it the channel binds to another port,
      // read back below.
      assertTrue(j.bindTCPServerChannel(srv, p, true));
      int port = j.getTCPServerPort(srv);
      assertNotEquals(p, port);
      assertTrue(j.connectTCPChannel(c, "127.0.0.1", port));
      // connectTCPChannel returns before the connection completes, so the test waits for status 1.
      until(() -> j.getTCPStatus(c) == 1);
      // acceptTCPServerConnection stays negative until a peer is waiting, then returns that peer's
      // channel id.
      until(() -> (peer[0] = j.acceptTCPServerConnection(srv)) >= 0);
      // writeTCP returns the byte count, 4 for "ping".
      assertEquals(4, j.writeTCP(c, "ping".getBytes()));
      assertEquals("ping", read(peer[0]));
      j.writeTCP(peer[0], "pong".getBytes());
      assertEquals("pong", read(c));
      assertEquals("127.0.0.1", j.getTCPClientHost(c));
      j.releaseTCPChannel(c);
      // Once the client closes, receiveTCP on the peer returns null, which tells a closed channel
      // apart from an empty read.
      until(() -> j.receiveTCP(peer[0]) == null);
      j.releaseTCPChannel(peer[0]);
      j.releaseTCPServerChannel(srv);
      // An empty log shows no socket step failed along the way.
      assertTrue(calls("log").isEmpty());
    }
  }

  @Test
  public void httpGetPostFailureProgressAndCancel() throws Exception {
    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    CountDownLatch held = new CountDownLatch(1), hold = new CountDownLatch(1);
    // One handler serves every path: /slow blocks until released, /late sleeps two seconds, /post
    // echoes the body followed by its Content-Type, /fail answers 404, and any other path answers
    // "hi".
    s.createContext("/", x -> {
      String path = x.getRequestURI().getPath();
      // Appending the header lets the test see the content type the bridge sends with a JSON body.
      String in = new String(x.getRequestBody().readAllBytes()) + x.getRequestHeaders().getFirst("Content-Type");
      if (path.equals("/slow")) {
        held.countDown();
        try { hold.await(); } catch (InterruptedException e) { }
      }
      if (path.equals("/late")) {
        try { Thread.sleep(2000); } catch (InterruptedException e) { }
      }
      byte[] out = (path.equals("/post") ? in : "hi").getBytes();
      x.sendResponseHeaders(path.equals("/fail") ? 404 : 200, out.length);
      x.getResponseBody().write(out);
      x.close();
    });
    s.start();
    String u = "http://127.0.0.1:" + s.getAddress().getPort();
    int[] id = new int[6];
    GameHarness.gl(a, () -> {
      // The last argument is the timeout; with 1, the two-second /late reply below fails.
      id[0] = j.httpRequest(u + "/get", null, 5);
      id[1] = j.httpRequest(u + "/post", "{\"a\":1}", 5);
      id[2] = j.httpRequest(u + "/fail", "", 5);
    });
    until(() -> calls("httpResult").size() == 3);
    // Each result carries id, error text, body and status; a 404 gives "Error 404" next to the
    // body.
    assertTrue(calls("httpResult").containsAll(List.of("engine: httpResult(" + id[0] + ", null, hi, 200)",
        "engine: httpResult(" + id[1] + ", null, {\"a\":1}application/json, 200)",
        "engine: httpResult(" + id[2] + ", Error 404, hi, 404)")));
    // Progress for the 2-byte "hi" reports 2 of 2.
    assertTrue(calls("httpProgress").contains("engine: httpProgress(" + id[0] + ", 2, 2)"));
    GameHarness.gl(a, () -> id[3] = j.httpRequest(u + "/slow", null, 5));
    idle();
    // Waits until /slow is really held at the server, so the cancel hits a request in flight.
    assertTrue(held.await(5, TimeUnit.SECONDS));
    GameHarness.gl(a, () -> j.httpCancel(id[3]));
    // The server is released only after the cancel, so its reply arrives late and must be dropped.
    hold.countDown();
    GameHarness.gl(a, () -> id[4] = j.httpRequest(u + "/get", null, 5));
    // Waiting for a later request's result gives the cancelled one time to report, and the next
    // check shows it never did.
    until(() -> calls("httpResult(" + id[4] + ",").size() == 1);
    assertTrue(calls("httpResult(" + id[3] + ",").isEmpty());
    // A server slower than the timeout gives the engine the failure.
    GameHarness.gl(a, () -> id[5] = j.httpRequest(u + "/late", null, 1));
    until(() -> calls("httpResult(" + id[5] + ",").size() == 1);
    // A timeout reaches the engine as "Error 0" with a null body and status 0.
    assertEquals("engine: httpResult(" + id[5] + ", Error 0, null, 0)", calls("httpResult(" + id[5] + ",").get(0));
    s.stop(0);
  }

  @Test
  public void timeSince2001IsoParseAndLocalText() {
    // 978307200 is the Unix time of 2001-01-01T00:00:00Z, so both clocks must agree within five
    // seconds.
    assertEquals(System.currentTimeMillis() / 1000.0 - 978307200, j.timeSince2001(), 5);
    // Midnight at offset -0100 is 01:00 UTC, hence 978307200 + 3600.
    assertEquals(978307200 + 3600, j.iso8601ToSecondsSince1970("2001-01-01T00:00:00-0100"), 0);
    // The Z form gives 0 here, not 978307200.
    assertEquals(0, j.iso8601ToSecondsSince1970("2001-01-01T00:00:00Z"), 0);
    // 992606400 is 2001-06-15T12:00Z, which stays in 2001 in every time zone.
    assertTrue(j.secondsSince1970ToLocalTimestring(992606400).contains("2001"));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void glyphsRenderInOsMonoAndCustomFonts() {
    JGlyphGenerator g = j.glyphGenerator();
    // Scale 2 at size 8 must match scale 1 at size 16, as checked below, so the rendered size is
    // their product.
    g.setScale(2);
    g.setSize(8);
    g.setOSFont("sans-serif");
    JGlyph c = g.generate('A'), sp = g.generate(' ');
    assertTrue(c.advance_ > 0 && c.width_ > 0 && c.height_ > 0);
    // Four bytes per pixel, so the array holds width × height × 4 bytes.
    assertEquals(c.width_ * c.height_ * 4, c.pixels_.length);
    int ink = 0;
    // OR-ing every byte is nonzero only when some pixel has ink.
    for (byte b : c.pixels_) ink |= b;
    assertNotEquals(0, ink);
    assertTrue(sp.advance_ > 0);
    // A space has an advance but no bitmap.
    assertNull(sp.pixels_);
    g.setScale(1);
    g.setSize(16);
    assertEquals(c.advance_, g.generate('A').advance_, 0);
    g.setMonoFont();
    // In the mono font 'i' and 'W' advance equally; the custom font below changes A's advance by
    // more than 0.1 and is proportional.
    assertEquals(g.generate('i').advance_, g.generate('W').advance_, 0);
    g.setCustomFont("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
    assertNotEquals(c.advance_, g.generate('A').advance_, 0.1);
    assertNotEquals(g.generate('i').advance_, g.generate('W').advance_, 0.1);
    // U+1D5A0, above U+FFFF, is measured whole, not as its high surrogate U+D835 alone.
    assertNotEquals(g.generate(0xD835).advance_, g.generate(0x1D5A0).advance_, 0.1);
  }

  @Test
  public void nameEntryFiltersAlertsAndSendsName() {
    // The first argument is the message shown when typed text is refused; the "!" below opens it.
    GameHarness.gl(a, () -> j.requestTextInput("Bad", "OK"));
    idle();
    AlertDialog d = dialog();
    EditText in = (EditText) shadowOf(d).getView();
    in.append("ab!");
    AlertDialog bad = dialog();
    assertEquals("Bad", shadowOf(bad).getMessage());
    // A phone keyboard composes a word by replacing it as it grows.
    InputConnection ic = in.onCreateInputConnection(new EditorInfo());
    for (int i = 1; i <= 11; i++) ic.setComposingText("abcdefghijk".substring(0, i), 1);
    ic.finishComposingText();
    // After eleven composed letters, the four digits are accepted, bringing the text to 15
    // characters.
    in.append("0123");
    in.append("x");
    // With 15 characters present, "x" is refused and a fresh alert replaces bad.
    assertNotSame(bad, dialog());
    assertEquals("abcdefghijk0123", in.getText().toString());
    press(d, BUTTON_POSITIVE);
    GameHarness.frame(a);
    // The name reaches the engine only after the OK press and a frame.
    assertEquals(List.of("engine: textInput(abcdefghijk0123)"), calls("textInput"));
    // A null message and button label still show a dialog, which cancelTextInput then closes.
    GameHarness.gl(a, () -> j.requestTextInput(null, null));
    idle();
    d = dialog();
    assertTrue(d.isShowing());
    GameHarness.gl(a, j::cancelTextInput);
    idle();
    assertFalse(d.isShowing());
  }

  @Test
  public void displayMetrics() {
    assertEquals(List.of(160f, 160f, 320f, 470f),
        List.of(j.displayXDPI(), j.displayYDPI(), (float) j.displayWidth(), (float) j.displayHeight()));
  }

  private AlertDialog rate() {
    GameHarness.gl(a, j::triggerRating);
    idle();
    return dialog();
  }

  @Test
  public void ratingPromptRemembersYesAndNeverAndAsksAgainAfterNo() {
    AlertDialog no = rate(), never;
    press(no, BUTTON_NEUTRAL);
    // The neutral answer leaves the prompt able to show again, so the next trigger builds a new
    // dialog.
    assertNotSame(no, never = rate());
    press(never, BUTTON_NEGATIVE);
    // After the negative answer a trigger shows nothing new: the latest dialog is still never.
    assertSame(never, rate());
    // Resets has_rated to 0 in the package's preferences before triggering again.
    j.setPreferencesInt(j.packageName(), "has_rated", 0);
    AlertDialog yes = rate();
    press(yes, BUTTON_POSITIVE);
    // The positive answer opens the store page, after which the prompt no longer appears.
    assertEquals("market://details?id=com.fenvolia.revenant", started());
    assertSame(yes, rate());
  }

  @Test
  public void wakeLockHeldWithScreenOnThenReleased() {
    int on = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    GameHarness.gl(a, () -> j.updateWakeLock(true));
    idle();
    PowerManager.WakeLock w = ShadowPowerManager.getLatestWakeLock();
    assertTrue(w.isHeld());
    // Holding the lock also sets FLAG_KEEP_SCREEN_ON on the window; false releases the lock and
    // clears the flag.
    assertEquals(on, a.getWindow().getAttributes().flags & on);
    GameHarness.gl(a, () -> j.updateWakeLock(false));
    idle();
    assertFalse(w.isHeld());
    assertEquals(0, a.getWindow().getAttributes().flags & on);
  }

  @Test
  public void stringResourceByNameOrTheName() {
    // A known string resource resolves to its text, while an unknown name comes back as the name
    // itself.
    assertEquals("Rate now", j.getRString("rate_yes"));
    assertEquals("no_such", j.getRString("no_such"));
  }
}
