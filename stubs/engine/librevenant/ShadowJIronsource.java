// Stand-in for librevenant's JIronsource natives, as a Robolectric shadow.
package librevenant;

import com.fenvolia.ads.JIronsource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JIronsource.class, isInAndroidSdk = false)
public class ShadowJIronsource {
  @Implementation protected static void receiveReward(int amount, String name) { Engine.call("receiveReward", amount, name); }
  @Implementation protected static void endAd() { Engine.call("endAd"); }
}
