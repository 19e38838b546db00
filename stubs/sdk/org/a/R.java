// Stand-in for the struct-message runtime the schema classes sit on: own code, from its callers.
package org.a;

// A struct being read, laid out as J describes; reads past its sections give 0, false or null.
public class R {
  private final H s;
  private final int data, ptrs, size, limit;
  private final short count;

  public R(H s, int data, int ptrs, int size, short count, int limit) {
    this.s = s;
    this.data = data;
    this.ptrs = ptrs;
    this.size = size;
    this.count = count;
    this.limit = limit;
  }

  public final boolean a(int bit) {
    return bit / 8 < size && (s.buf.get(data + bit / 8) >> bit % 8 & 1) != 0;
  }

  public final short b(int i) { return 2 * i + 2 <= size ? s.buf.getShort(data + 2 * i) : 0; }

  public final float e(int i) { return 4 * i + 4 <= size ? s.buf.getFloat(data + 4 * i) : 0; }

  public final boolean f(int i) { return i >= count || s.buf.getLong(ptrs + 8 * i) == 0; }

  private long w(int i) { return f(i) ? 0 : s.buf.getLong(ptrs + 8 * i); }

  public final Object a(L f, int i, Object def, int defOffset) {
    if (limit < 1) throw new IllegalStateException("message nested too deeply");
    long w = w(i);
    int o = (int) w, dw = (int) (w >>> 32) & 0xffff;
    return f.a(s, o * 8, (o + dw) * 8, dw * 8, (short) (w >>> 48), limit - 1);
  }

  public final X a(U u, int i, Object def, int defOffset, int defSize) {
    long w = w(i);
    byte[] v = new byte[(int) (w >>> 32)];
    for (int k = 0; k < v.length; k++) v[k] = s.buf.get((int) w * 8 + k);
    return new X(v);
  }
}
