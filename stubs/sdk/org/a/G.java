// Stand-in for the struct-message runtime the schema classes sit on: own code, from its callers.
package org.a;

import java.nio.ByteBuffer;

// A segment being built: hands out zeroed words and grows.
public final class G extends H {
  private int n = 1;

  public G() { super(ByteBuffer.allocate(64)); }

  // Allocates the root struct and returns f's builder for it.
  public Object root(L f) {
    return new J(this, 0, 0, 0, (short) 1).a(f, 0, null, 0);
  }

  int alloc(int words) {
    int o = n;
    n += words;
    if (n * 8 > buf.capacity()) {
      ByteBuffer b = ByteBuffer.allocate(Math.max(n * 8, buf.capacity() * 2));
      buf = b.order(java.nio.ByteOrder.LITTLE_ENDIAN).put(buf.array());
    }
    return o;
  }
}
