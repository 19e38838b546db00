// Stand-in for librevenant's JFenvolia natives, as a Robolectric shadow.
package librevenant;

import com.fenvolia.fenvolia.JFenvolia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JFenvolia.class, isInAndroidSdk = false)
public class ShadowJFenvolia {
  @Implementation protected static void alertResult() { Engine.call("alertResult"); }
  @Implementation
  protected static void httpResult(int requestId, String error, byte[] response, int code) {
    Engine.call("httpResult", requestId, error, response, code);
  }
  @Implementation
  protected static void httpProgress(int requestId, long sent, long total) {
    Engine.call("httpProgress", requestId, sent, total);
  }
}
