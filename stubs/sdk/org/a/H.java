// Stand-in for the struct-message runtime the schema classes sit on: own code, from its callers.
package org.a;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// A segment of 64-bit little-endian words; word 0 points to the root struct.
public class H {
  ByteBuffer buf;

  public H(ByteBuffer b) { buf = b.order(ByteOrder.LITTLE_ENDIAN); }

  // The root struct as f's reader, allowed limit levels of nesting below it (Integer.MAX_VALUE: no limit).
  public final Object root(L f, int limit) {
    return new R(this, 0, 0, 0, (short) 1, Math.max(limit, limit + 1)).a(f, 0, null, 0);
  }
}
