/*
 * Connects a native engine to Android services for the Activity it wraps: app and device info,
 * files, preferences, dialogs, UDP and TCP sockets, HTTP, time, locale and display queries.
 * Blocking or UI work is posted with runOnUiThread, while results for the native side are wrapped
 * in Runnables and queued through addNativeTask. The queue is delivered only when runNativeTasks
 * is called, so alertResult, httpResult, httpProgress and Native.textInput run on whatever thread
 * calls it, and only if it is called regularly. Sockets and channels are handed out as integer
 * indices into per-instance maps, so every later call takes that index instead of an object.
 */
package com.fenvolia.fenvolia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.util.AtomicFile;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;

import com.fenvolia.font.JGlyphGenerator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public class JFenvolia {
  
  static {
    // Runs once when the class is initialized, so the library is bound before alertResult,
    // httpResult or httpProgress can be called.
    System.loadLibrary("revenant");
  }

  /**
   * Each method that reads resources, shows dialogs or starts activities goes through this
   * Activity, so it must stay alive as long as the instance is in use.
   */
  public JFenvolia(Activity activity) {
    activity_ = activity;
  }
  
  private Activity activity_;
  
  public String packageName() {
    return activity_.getPackageName();
  }
  /**
   * Returns the manifest version name, or the fallback text if the package manager cannot find
   * this app's own package.
   */
  public String appVersion() {
    String version = "Unknown Version";
    try {
      PackageInfo pInfo = activity_.getPackageManager().getPackageInfo(activity_.getPackageName(), 0);
      version = pInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return version;
  }
  /**
   * Same lookup as appVersion, but yields the integer version code, with 0 when the lookup fails.
   */
  public int appVersionCode() {
    int version = 0;
    try {
      PackageInfo pInfo = activity_.getPackageManager().getPackageInfo(activity_.getPackageName(), 0);
      version = pInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return version;
  }
  public String pushToken() {
    return "";
  }
  public String adId() {
    return "";
  }
  public String deviceName() {
    return Build.MODEL;
  }
  public String osVersion() {
    return Build.VERSION.RELEASE;
  }
  /**
   * The package manager returns null when no installer is recorded for the package, and that case
   * is reported as "unknown", so callers never get null.
   */
  public String installSource() {
    String raw = activity_.getPackageManager().getInstallerPackageName(activity_.getPackageName());
    if (raw == null)
      raw = "unknown";
    return raw;
  }
  public String externalStorageDirectory() {
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }
  public String externalFilesDirectory() {
    return activity_.getExternalFilesDir(null).getAbsolutePath();
  }
  public String tempPath() {
    return activity_.getCacheDir().getAbsolutePath();
  }
  /**
   * Returns true as soon as something already exists at the path; otherwise it reports whether
   * mkdirs created the whole chain of missing parents.
   */
  public boolean createDirectory(String path) {
    File dir = new File(path);
    if (dir.exists())
      return true;
    return dir.mkdirs();
  }
  /**
   * Deletes depth first: files are removed, subdirectories recurse, and only then is the path
   * itself deleted. Failures on children are ignored, so the result only says whether the top path
   * was removed, which is false if it never existed or is still non-empty. A plain file path also
   * works, because listFiles returns null for it and it is simply deleted.
   */
  public static boolean deleteDirectoryRec(File path) {
    if (path.exists()) {
      File[] files = path.listFiles();
      if (files != null) {
        for (int i = 0; i < files.length; i++) {
          if (files[i].isDirectory())
            deleteDirectoryRec(files[i]);
          else
            files[i].delete();
        }
      }
    }
    return path.delete();
  }
  public boolean deleteDirectory(String path) {
    return deleteDirectoryRec(new File(path));
  }
  public void deleteFile(String path) {
    File file = new File(path);
    file.delete();
  }
  public String documentsDirectory() {
    return activity_.getFilesDir().getAbsolutePath();
  }
  /**
   * AtomicFile writes to a separate file and only replaces the target in finishWrite, so readers
   * see either the old or the new contents. Any exception, including a null data array, makes the
   * method return false.
   */
  public boolean atomicWrite(String path, byte[] data) {
    boolean success = false;
    try {
      AtomicFile af = new AtomicFile(new File(path));
      FileOutputStream fos = af.startWrite();
      fos.write(data, 0, data.length);
      af.finishWrite(fos);
      success = true;
    } catch (Exception e) {
    }
    return success;
  }
  public void playVideo(String path) {
  }
  public boolean isPlayingVideo() {
    return false;
  }
  /**
   * Returns at once; the dialog is built and shown later on the UI thread. Whichever of the
   * button, cancel or dismiss listeners runs first queues a single alertResult call, which reaches
   * native code on the next runNativeTasks.
   */
  public void showAlert(final String title, final String text, final String button) {
    activity_.runOnUiThread(new Runnable() {
      public void run() {
        try {
          // A click or a cancel also dismisses the dialog, so only the first of the three
          // listeners to run sends the result.
          final AtomicBoolean answered = new AtomicBoolean(false);
          DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int id) {
              if (!answered.getAndSet(true)) addNativeTask(new Runnable() {
                public void run() { alertResult(); }
              });
            }
          };
          AlertDialog dialog = new AlertDialog.Builder(activity_)
              .setTitle(title)
              .setMessage(text)
              .setPositiveButton(button, dialogClickListener)
              .create();
          // Tapping outside cancels the dialog, which still produces a result through the cancel
          // listener.
          dialog.setCanceledOnTouchOutside(true);
          dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
              if (!answered.getAndSet(true)) addNativeTask(new Runnable() {
                public void run() { alertResult(); }
              });
            }
          });
          dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              if (!answered.getAndSet(true)) addNativeTask(new Runnable() {
                public void run() { alertResult(); }
              });
            }
          });
          dialog.show();
        } catch (Exception e) {
          // Only the message text is logged; no alertResult is queued in this case, so the native
          // side gets no answer for this alert.
          Native.log("Failed to show notification with message '" + text + "'");
        }
      }
    });
  }
  /**
   * startActivity throws ActivityNotFoundException when no app handles the URL, and that is not
   * caught here.
   */
  public void openExternalURL(String url) {
    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    activity_.startActivity(browserIntent);
  }
  public void openInternalURL(String url) {
  }
  /**
   * getPackageInfo throws when the named package is not installed, which skips the intent and
   * returns false. True means only that startActivity did not throw.
   */
  public boolean openNativeURL(String url) {
    boolean success = false;
    try {
      Context ctx = activity_.getApplicationContext();
      PackageManager pm = ctx.getPackageManager();
      pm.getPackageInfo("com.facebook.katana", 0);
      final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      activity_.startActivity(intent);
      success = true;
    } catch (final Exception e) {
    } 
    return success;
  }
  /**
   * commit writes synchronously, so the value is on disk when this returns.
   */
  public void setPreferencesInt(String prefs, String key, int value) {
    SharedPreferences settings = activity_.getSharedPreferences(prefs, Context.MODE_PRIVATE);
    SharedPreferences.Editor prefEditor = settings.edit();
    prefEditor.putInt(key, value);
    prefEditor.commit();
  }
  public int getPreferencesInt(String prefs, String key, int def) {
    SharedPreferences settings = activity_.getSharedPreferences(prefs, Context.MODE_PRIVATE);
    return settings.getInt(key, def);
  }
  public void setPreferencesDouble(String prefs, String key, double value) {
    SharedPreferences settings = activity_.getSharedPreferences(prefs, Context.MODE_PRIVATE);
    SharedPreferences.Editor prefEditor = settings.edit();
    // Doubles are stored as their raw 64-bit pattern in a long, so they read back exactly,
    // including NaN and negative zero.
    prefEditor.putLong(key, Double.doubleToRawLongBits(value));
    prefEditor.commit();
  }
  public double getPreferencesDouble(String prefs, String key, double def) {
    SharedPreferences settings = activity_.getSharedPreferences(prefs, Context.MODE_PRIVATE);
    // The default is converted to bits the same way, so a missing key returns def unchanged.
    return Double.longBitsToDouble(settings.getLong(key, Double.doubleToRawLongBits(def)));
  }
  /**
   * Drains the shared queue while holding its lock, so producer threads calling addNativeTask wait
   * until the whole batch has run. Tasks run in the order they were added, on the calling thread.
   */
  public void runNativeTasks() {
    // Have to avoid concurrent modifications to the array.
    synchronized (native_thread_queue_) {
      ListIterator<Runnable> rit = native_thread_queue_.listIterator();
      while (rit.hasNext()) {
        try {
          rit.next().run();
        } catch (Exception e) {
          Native.log("Failed to run native task: " + e);
        }
        // Removal follows the run even when the task threw, so a failing task is logged once and
        // never run again.
        rit.remove();
      }
    }
  }
  /**
   * Static, so every JFenvolia instance shares one queue. Callbacks land here instead of calling
   * native code straight from the UI or network threads.
   */
  private static ArrayList<Runnable> native_thread_queue_ = new ArrayList<Runnable>();
  /**
   * Only ever appends; callers on UI, network or dialog threads just enqueue, and the work happens
   * on the next runNativeTasks.
   */
  public static void addNativeTask(Runnable task) {
    // Have to avoid concurrent modifications to the array.
    // If locking, be sure to do it on the java side.
    synchronized (native_thread_queue_) {
      native_thread_queue_.add(task);
    }
  }
  /**
   * Implemented in the native library; called only from queued tasks, never directly from listener
   * threads.
   */
  public static native void alertResult();
  /**
   * error is null on success and "Error " plus the status code on failure, for example "Error
   * 404"; response may be the error body.
   */
  public static native void httpResult(int request_id, String error, byte[] response, int code);
  public static native void httpProgress(int request_id, long sent, long total);
  
  /**
   * Reads line by line and appends a newline after each line, so "\r\n" endings become "\n" and
   * non-empty output always ends in "\n"; an empty stream gives "". Bytes are decoded with the
   * platform default charset.
   */
  public static String convertStreamToString(InputStream is) throws Exception {
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    StringBuilder sb = new StringBuilder();
    String line = null;
    while ((line = reader.readLine()) != null) {
      sb.append(line).append("\n");
    }
    reader.close();

    return sb.toString();
  }

  /**
   * Returns null after logging if the file cannot be opened or read.
   */
  public static String getStringFromFile(String filePath) {
    try {
      File fl = new File(filePath);
      FileInputStream fin = new FileInputStream(fl);
      String ret = convertStreamToString(fin);
      //Make sure you close all streams.
      fin.close();     
      return ret;
    } catch (Exception e) {
      Native.log("Failed to read file " + filePath);
      return null;
    }   
  }

  /**
   * Reports total device memory from ActivityManager, whereas usedMemory below counts only this
   * process's native heap.
   */
  public long totalMemory() {
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    ActivityManager activityManager = (ActivityManager) activity_.getSystemService(Context.ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(mi);
    return mi.totalMem;
  }
  public long usedMemory() {
    return Debug.getNativeHeapAllocatedSize();
  }
  public long rngSeed() {
    SecureRandom sr = new SecureRandom();
    return sr.nextLong();
  }
  /**
   * Next index to hand out; it only grows, so a released index is never reused.
   */
  private int udp_socket_index_ = 0;
  private Map<Integer, DatagramSocket> udp_sockets_ = new HashMap<Integer, DatagramSocket>();
  /**
   * Returns -1 on failure; the counter advances only after the socket is created, so failures do
   * not use up an index. Broadcast is enabled so broadcastUDP can send to a broadcast address.
   */
  public int createUDPSocket() {
    int index = -1;
    try {
      DatagramSocket socket = new DatagramSocket();
      socket.setBroadcast(true);
      index = udp_socket_index_;
      udp_socket_index_++;
      
      udp_sockets_.put(new Integer(index), socket);
    } catch (Exception e) {
      Native.log("Failed to create UDP socket: " + e);
    }
    return index;
  }
  /**
   * An unknown index is silently ignored; send errors are logged, not returned.
   */
  public void broadcastUDP(int socket, int port, byte[] data) {
    DatagramSocket sock = udp_sockets_.get(new Integer(socket));
    if (sock != null) {
      try {
        // The target host can be overridden with the system property, otherwise the all-ones
        // limited broadcast address is used.
        DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(System.getProperty("fenvolia.broadcast_address", "255.255.255.255")), port);
        sock.send(packet);
      } catch (Exception e) {
        Native.log("Failed to broadcast UDP message: " + e);
      }
    }
  }
  /**
   * Closes the socket before removing it from the map; the index must belong to a socket that has
   * not yet been released.
   */
  public void releaseUDPSocket(int socket) {
    udp_sockets_.get(new Integer(socket)).close();
    udp_sockets_.remove(new Integer(socket));
  }
  /**
   * One counter feeds both client and server channels, so an index is unique across both maps and
   * a server index never matches a client index.
   */
  private int tcp_channel_index_ = 0;
  private Map<Integer, SocketChannel> tcp_channels_ = new HashMap<Integer, SocketChannel>();
  private Map<Integer, ServerSocketChannel> tcp_server_channels_ = new HashMap<Integer, ServerSocketChannel>();
  /**
   * Channels are non-blocking, so connect, read and write return at once and the caller polls
   * getTCPStatus and receiveTCP.
   */
  public int createTCPChannel() {
    int index = -1;
    try {
      SocketChannel channel = SocketChannel.open();
      channel.configureBlocking(false);
      index = tcp_channel_index_;
      tcp_channel_index_++;
      
      tcp_channels_.put(new Integer(index), channel);
    } catch (Exception e) {
      Native.log("Failed to create TCP channel: " + e);
    }
    return index;
  }
  /**
   * On a non-blocking channel connect usually only starts the connection, so true means it was
   * started or finished; completion is checked with getTCPStatus.
   */
  public boolean connectTCPChannel(int channel_index, String host, int port) {
    boolean connected = false;
    try {
      SocketChannel channel = tcp_channels_.get(new Integer(channel_index));
      SocketAddress s_addr = new InetSocketAddress(host, port);
      channel.connect(s_addr);
      connected = true;
    } catch (Exception e) {
      Native.log("Failed to connect TCP channel: " + e);
    }
    return connected;
  }
  /**
   * Reads at most 512 bytes per call. Returns null at end of stream or on error, and an empty
   * array when no data is waiting, because a non-blocking read then returns 0.
   */
  public byte[] receiveTCP(int channel_index) {
    byte[] bytes = null;
    try {
      SocketChannel channel = tcp_channels_.get(new Integer(channel_index));
      ByteBuffer buf = ByteBuffer.allocate(512);
      int bytes_read = channel.read(buf);
      if (bytes_read < 0)
        bytes = null;
      else {
        // flip sets the limit to the bytes just read, so get copies exactly bytes_read bytes from
        // the start of the buffer.
        buf.flip();
        bytes = new byte[bytes_read];
        buf.get(bytes);
      }
    } catch (Exception e) {
      Native.log("TCP error while reading: " + e);
    }
    return bytes;
  }
  /**
   * A non-blocking write may accept only part of data; the return value is the count written, and
   * the caller must send the rest later. -1 means an exception.
   */
  public int writeTCP(int channel_index, byte[] data) {
    int bytes_written = -1;
    try {
      SocketChannel channel = tcp_channels_.get(new Integer(channel_index));
      ByteBuffer buf = ByteBuffer.wrap(data);
      bytes_written = channel.write(buf);
    } catch (Exception e) {
      Native.log("TCP error while writing: " + e);
    }
    return bytes_written;
  }
  /**
   * Returns 1 when connected, 0 while a connect is still in progress, and -1 when not connected or
   * on any error. finishConnect on a non-blocking channel returns false while the handshake is
   * still pending, which maps to 0.
   */
  public int getTCPStatus(int channel_index) {
    int status = 0;
    try {
      SocketChannel channel = tcp_channels_.get(new Integer(channel_index));
      if (channel.isConnectionPending()) {
        if (channel.finishConnect())
          status = 1;
        else
          status = 0;
      }
      else {
        if (channel.isConnected())
          status = 1;
        else
          status = -1;
      }
    } catch (Exception e) {
      Native.log("TCP channel status failed: " + e);
      status = -1;
    }
    return status;
  }
  public String getTCPClientHost(int channel_index) {
    String host = "";
    try {
      SocketChannel channel = tcp_channels_.get(new Integer(channel_index));
      // InetAddress.toString yields "hostname/literal" with an empty hostname when none is known,
      // so the last part after the split is always the numeric address. Any failure leaves the
      // empty string.
      String[] parts = channel.socket().getInetAddress().toString().split("/");
      host = parts[parts.length - 1];
    } catch (Exception e) {}
    return host;
  }
  /**
   * The map entry is removed even when close throws, so the index becomes invalid either way.
   */
  public void releaseTCPChannel(int channel_index) {
    try {
      tcp_channels_.get(new Integer(channel_index)).close();
    } catch (Exception e) {
      Native.log("Error closing TCP channel: " + e);
    }
    tcp_channels_.remove(new Integer(channel_index));
  }
  public int createTCPServerChannel() {
    int index = -1;
    try {
      ServerSocketChannel channel = ServerSocketChannel.open();
      channel.configureBlocking(false);
      index = tcp_channel_index_;
      tcp_channel_index_++;
      
      tcp_server_channels_.put(new Integer(index), channel);
    } catch (Exception e) {
      Native.log("Failed to create TCP server channel: " + e);
    }
    return index;
  }
  /**
   * First tries the requested port; if binding throws an IOException and random_fallback is set,
   * it binds port 0 so the system picks a free port, readable afterwards with getTCPServerPort.
   * Without the fallback it returns false.
   */
  public boolean bindTCPServerChannel(int channel_index, int port, boolean random_fallback) {
    boolean bound = false;
    try {
      ServerSocketChannel channel = tcp_server_channels_.get(new Integer(channel_index));
      SocketAddress s_addr;
      try {
        s_addr = new InetSocketAddress(port);
        channel.socket().bind(s_addr);
      } catch (IOException e) {
        // Port must have been in use.
        if (random_fallback) {
          s_addr = new InetSocketAddress(0);
          channel.socket().bind(s_addr);
        } else
          return bound;
      }
      bound = true;
    } catch (Exception e) {
      Native.log("Failed to connect TCP channel: " + e);
    }
    return bound;
  }
  /**
   * Returns 0 for an unknown index or an unbound channel.
   */
  public int getTCPServerPort(int channel_index) {
    int port = 0;
    try {
      ServerSocketChannel channel = tcp_server_channels_.get(new Integer(channel_index));
      port = channel.socket().getLocalPort();
    } catch (Exception e) { port = 0; }
    return port;
  }
  /**
   * Non-blocking accept returns null when no client is waiting, giving -1. An accepted client is
   * made non-blocking and stored in tcp_channels_ under a new index, so the client-channel methods
   * work on it.
   */
  public int acceptTCPServerConnection(int channel_index) {
    int index = -1;
    try {
      ServerSocketChannel channel = tcp_server_channels_.get(new Integer(channel_index));
      SocketChannel client = channel.accept();
      if (client == null)
        index = -1;
      else {
        client.configureBlocking(false);
        index = tcp_channel_index_;
        tcp_channel_index_++;
        
        tcp_channels_.put(new Integer(index), client);
      }
    } catch (Exception e) { index = -1; }
    return index;
  }
  public void releaseTCPServerChannel(int channel_index) {
    try {
      tcp_server_channels_.get(new Integer(channel_index)).close();
    } catch (Exception e) {
      Native.log("Error closing TCP channel: " + e);
    }
    tcp_server_channels_.remove(new Integer(channel_index));
  }
  /**
   * Stores the values in the "accounts" preferences file, separate from the files named by callers
   * of setPreferencesInt and setPreferencesDouble.
   */
  public void setKeystoreValue(String key, String value) {
    SharedPreferences settings = activity_.getSharedPreferences("accounts", Context.MODE_PRIVATE);
    SharedPreferences.Editor prefEditor = settings.edit();
    prefEditor.putString(key, value);
    prefEditor.commit();
  }
  public String getKeystoreValue(String key, String default_value) {
    SharedPreferences settings = activity_.getSharedPreferences("accounts", Context.MODE_PRIVATE);
    return settings.getString(key, default_value);
  }
  /**
   * The id is returned to the caller at once and later passed to httpResult, httpProgress and
   * httpCancel to match callbacks with requests.
   */
  private int http_request_id = 0;
  private AsyncHttpClient httpClient = new AsyncHttpClient();
  /**
   * The request is started later on the UI thread, so the returned id may reach native code before
   * the request exists. A null or empty json_params sends a GET; otherwise the text is sent as a
   * UTF-8 JSON POST body.
   */
  public int httpRequest(final String url, final String json_params, final float timeout) {
    final int rid = http_request_id;
    http_request_id++;
    activity_.runOnUiThread(new Runnable() {
      public void run() {
        AsyncHttpClient.blockRetryExceptionClass(ConnectException.class);
        // Zero retries; connection failures are also excluded from retrying, so each request is
        // attempted once.
        httpClient.setMaxRetriesAndTimeout(0, 0);
        // The timeout is given in seconds and converted to milliseconds, for example 2.5 becomes
        // 2500.
        httpClient.setTimeout((int)(timeout * 1000.0f));
        RequestHandle rh;
        if (json_params == null || json_params.isEmpty())
          rh = httpClient.get(activity_.getApplicationContext(), url, getAsyncHttpResponseHandler(rid)); /* GET */
        else { /* POST */
          ByteArrayEntity entity = null;
          try {
            entity = new ByteArrayEntity(json_params.getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
          rh = httpClient.post(activity_.getApplicationContext(),
              url, entity, "application/json", getAsyncHttpResponseHandler(rid));
        }
        // The tag lets httpCancel find this request by its id.
        rh.setTag(new Integer(rid));
      }
    });
    return rid;
  }
  /**
   * Each callback captures rid and queues its native call instead of calling native code on the
   * library's callback thread.
   */
  private AsyncHttpResponseHandler getAsyncHttpResponseHandler(final int rid) {
    return new AsyncHttpResponseHandler() {
      @Override
      public void onStart() {}
      @Override
      public void onSuccess(final int statusCode, Header[] headers, final byte[] response) {
        addNativeTask(new Runnable() {
          public void run() { httpResult(rid, null, response, statusCode); }
        });
      }
      @Override
      public void onFailure(final int statusCode, Header[] headers, final byte[] errorResponse, Throwable error) {
        addNativeTask(new Runnable() {
          public void run() { httpResult(rid, "Error " + statusCode, errorResponse, statusCode); }
        });
      }

      @Override
      public void onProgress(final long bytesWritten, final long totalSize) {
        addNativeTask(new Runnable() {
          public void run() { httpProgress(rid, bytesWritten, totalSize); }
        });
      }

      @Override
      public void onRetry(int retryNo) {
        Native.log("http request " + rid + " retry " + retryNo);
      }
    };
  }
  /**
   * Cancels by the tag set in httpRequest and may interrupt a request that is running; a request
   * whose start is still waiting on the UI thread has no tag yet and is not found.
   */
  public void httpCancel(int request_id) {
    httpClient.cancelRequestsByTAG(new Integer(request_id), true);
  }
  
  /**
   * Takes the current UTC time in seconds since 1970 and subtracts the fixed offset; for example a
   * clock at 978307260 seconds returns 60.
   */
  public double timeSince2001() {
    // Seconds between 1970-01-01 and 2001-01-01 (UTC).
    final double EPOCH_2001 = 978307200.0;
    Calendar todayUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    double todayUTCsec = todayUTC.getTimeInMillis() / 1000.0;
    return (todayUTCsec - EPOCH_2001);
  }
  
  /**
   * The Z pattern expects a numeric zone offset after the seconds; any parse failure prints the
   * stack trace and returns 0, which callers cannot tell apart from the 1970 epoch itself.
   */
  public double iso8601ToSecondsSince1970(String iso8601) {
    try {
      SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
      Date dtIn = inFormat.parse(iso8601);
      return (dtIn.getTime() / 1000.0);
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }
  
  /**
   * Fractions below a millisecond are truncated; formatting uses the default locale and time zone.
   */
  public String secondsSince1970ToLocalTimestring(double time) {
    Date dt = new Date((long)(time * 1000));
    return DateFormat.getDateTimeInstance().format(dt);
  }

  public JGlyphGenerator glyphGenerator() {
    return new JGlyphGenerator();
  }

  /**
   * Holds the text dialog currently shown, or null; it keeps requestTextInput from opening a
   * second one and lets cancelTextInput close it.
   */
  private AlertDialog textInput = null;
  private int MAX_NAME_LENGTH = 15;
  private String OKAY_CHARACTERS =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" +
          "1234567890_-";
  /**
   * Always returns true; the dialog is built on the UI thread only when none is open. The entered
   * text reaches native code through Native.textInput on the next runNativeTasks, while Back only
   * cancels the dialog.
   */
  public boolean requestTextInput(final String message,final String button) {
    activity_.runOnUiThread(new Runnable() {
      public void run() {
        if (textInput == null) {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity_);
          builder.setTitle(getRString("enter_name_callsign"));
          final EditText input = new EditText(activity_);
          input.setInputType(InputType.TYPE_CLASS_TEXT);

          // The override replaces LengthFilter's own trimming, so each insertion is either
          // accepted whole or rejected. A rejected insertion returns "" and, when both message and
          // button are given, shows them with showAlert.
          InputFilter filter = new InputFilter.LengthFilter(MAX_NAME_LENGTH) {

            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
              if (end != start) {
                for (int i = start; i < end; ++i) {
                  char c = source.charAt(i);
                  if (OKAY_CHARACTERS.indexOf(c) == -1) {
                    if (message != null && button != null) {
                      showAlert(null, message, button);
                    }
                    return "";
                  }
                }
                // Length after the edit is the current text minus the replaced span plus the
                // insertion; with 14 characters, nothing replaced and "xy" typed, 14 - 0 + 2 = 16
                // exceeds 15 and is rejected.
                int final_length = dest.length() - (dend - dstart) + (end - start);
                if (final_length > MAX_NAME_LENGTH) {
                  if (message != null && button != null) {
                    showAlert(null, message, button);
                  }
                  return "";
                }
                return source;
              }
              // Deletions have start equal to end, and null tells the framework to keep the change
              // as is.
              return null;
            }
          };

          input.setFilters(new InputFilter[] {filter});
          builder.setView(input);
          // Any way the dialog closes clears textInput, so a later requestTextInput can open a new
          // one.
          builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              textInput = null;
            }
          });
          builder.setPositiveButton(getRString("enter_name_ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Reads the text inside the queued task, so the value sent is whatever the field
              // holds when runNativeTasks runs.
              addNativeTask(new Runnable() {
                public void run() {
                  Native.textInput(input.getText().toString());
                }
              });
              textInput = null;
            }
          });
          builder.setNegativeButton(getRString("back_dialog_cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.cancel();
              textInput = null;
            }
          });
          // Showing is posted as a further UI-thread task, so textInput stays null until it runs.
          activity_.runOnUiThread(new Runnable() {
            public void run() {
              textInput = builder.show();
            }
          });
        }
      }
    });
    return true;
  }

  /**
   * Only cancels on the UI thread; the dismiss listener then clears textInput as well.
   */
  public void cancelTextInput() {
    activity_.runOnUiThread(new Runnable() {
      public void run() {
        if (textInput != null) {
          textInput.cancel();
          textInput = null;
        }
      }
    });
  }

  public float displayXDPI() {
    return getDisplayMetrics().xdpi;
  }
  
  public float displayYDPI() {
    return getDisplayMetrics().ydpi;
  }
  
  public int displayWidth() {
    return getDisplayMetrics().widthPixels;
  }
  
  public int displayHeight() {
    return getDisplayMetrics().heightPixels;
  }
  
  /**
   * Returns zeroed metrics when no window manager or display is available, so the display getters
   * above then report 0.
   */
  public DisplayMetrics getDisplayMetrics() {
    DisplayMetrics metrics = new DisplayMetrics();
    Display display;
    WindowManager wm = activity_.getWindowManager();
    if (wm != null) {
      display = wm.getDefaultDisplay();
      if (display != null)
        display.getMetrics(metrics);
    }
    return metrics;
  }
  
  /**
   * Tries the store app's market scheme first; if no app handles it, the ActivityNotFoundException
   * triggers the web store page instead.
   */
  public void openRatingScreen() {
    final Intent goToMarket = new Intent(
        Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName()));
    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    try {
      activity_.startActivity(goToMarket);
    } catch (ActivityNotFoundException e) {
      activity_.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://play.google.com/store/apps/details?id=" + packageName())));
    }
  }

  /**
   * Prompts the user to rate the app.
   */
  public void triggerRating() {
    final int I_HAVE_RATED = 1;
    final int NEVER_ASK_ME = 2;

    // Preferences are kept under the package name; 0, the default, means no final answer yet, so
    // the prompt is shown again on every call.
    int has_rated = getPreferencesInt(packageName(), "has_rated", 0);
    if (has_rated == I_HAVE_RATED || has_rated == NEVER_ASK_ME) return;

    activity_.runOnUiThread(new Runnable() {
      public void run() {
        try {
          DialogInterface.OnClickListener yes_listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              openRatingScreen();
              // Saved only after openRatingScreen returns without throwing.
              setPreferencesInt(packageName(), "has_rated", I_HAVE_RATED);
            }
          };
          DialogInterface.OnClickListener never_listener =  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              setPreferencesInt(packageName(), "has_rated", NEVER_ASK_ME);
            }
          };
          DialogInterface.OnClickListener no_listener =  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              // This is intentionally empty as the user didn't choose to
              // rate or to never be asked about rating. Have user rate again.
            }
          };

          AlertDialog dialog = new AlertDialog.Builder(activity_)
              .setTitle(getRString("rate_title"))
              .setMessage(getRString("rate_message"))
              .setPositiveButton(getRString("rate_yes"), yes_listener)
              .setNeutralButton(getRString("rate_no"), no_listener)
              .setNegativeButton(getRString("rate_never"), never_listener)
              .create();
          dialog.setCanceledOnTouchOutside(true);
          dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
              // This is intentionally empty as the user didn't choose to
              // rate or to never be asked about rating. Have user rate again.
            }
          });
          dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              // This is intentionally empty as the user didn't choose to
              // rate or to never be asked about rating. Have user rate again.
            }
          });
          dialog.show();
        } catch (Exception e) { }
      }
    });
  }


  /**
   * Created once on first use and kept for the instance's lifetime.
   */
  PowerManager.WakeLock wake_lock_ = null;
  /**
   * Sets or clears the keep-screen-on window flag together with the wake lock. The wake lock is
   * reference counted by default, so every release must follow a matching acquire, and a release
   * without one throws.
   */
  public void updateWakeLock(final boolean acquiring_lock) {
    activity_.runOnUiThread(new Runnable() {
      public void run() {
        PowerManager pm = (PowerManager) activity_.getSystemService(Context.POWER_SERVICE);
        final int kWakeLockLevel =
            PowerManager.SCREEN_DIM_WAKE_LOCK       |
            PowerManager.ON_AFTER_RELEASE;
        if (wake_lock_ == null)
          wake_lock_ = pm.newWakeLock(kWakeLockLevel, "FenvoliaWakeLock");
        if (acquiring_lock) {
          // Ensures that the screen always stays on.
          activity_.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          wake_lock_.acquire();
        }
        else {
          activity_.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          wake_lock_.release();
        }
      }
    });
  }

  public String getLanguageCode() {
    return Locale.getDefault().getLanguage();
  }

  public String getRegionCode() {
    return Locale.getDefault().getCountry();
  }

  /**
   * Locale.getScript exists only from API level 21, so older devices get an empty string.
   */
  public String getScriptCode() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      return Locale.getDefault().getScript();
    } else {
      return "";
    }
  }

  /**
   * Looks up a string resource by name in this app's package; getIdentifier returns 0 when no
   * resource has that name.
   */
  protected int getStringId(String access_name) {
    return activity_.getResources().getIdentifier(
        access_name, "string", activity_.getApplicationContext().getPackageName());
  }

  protected String getRString(String access_name) {
    int r_id = getStringId(access_name);
    if (r_id != 0) {
      return activity_.getResources().getString(r_id);
    } else {
      // Fall back to the key itself when no string resource exists.
      return access_name;
    }
  } 
}
