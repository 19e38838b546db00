// Stand-in for librevenant's Native natives, as a Robolectric shadow.
package librevenant;

import com.fenvolia.fenvolia.Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Native.class, isInAndroidSdk = false)
public class ShadowNative {
  @Implementation protected static void log(String str) { Engine.call("log", str); }
  @Implementation protected static void textInput(String str) { Engine.call("textInput", str); }
}
