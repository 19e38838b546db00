// Stand-in for the struct-message runtime the schema classes sit on: own code, from its callers.
package org.a;

// A struct being written: data and pointers are byte offsets, d the data size in bytes.
// A pointer word holds the target's word offset (low 32 bits), then a struct's data words and
// pointer count (16 bits each) or a blob's byte length (32 bits); 0 is null.
public class J {
  public final G a;
  public final int b, c, d;
  public final short e_2;

  public J(G a, int b, int c, int d, short e_2) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e_2 = e_2;
  }

  public final void a(int i, int v) { a.buf.putInt(b + 4 * i, v); }

  public final void a(int i, short v) { a.buf.putShort(b + 2 * i, v); }

  public final void setFloat(int i, float v) { a.buf.putFloat(b + 4 * i, v); }

  public final void setBool(int bit, boolean v) {
    int p = b + bit / 8;
    a.buf.put(p, (byte) (v ? a.buf.get(p) | 1 << bit % 8 : a.buf.get(p) & ~(1 << bit % 8)));
  }

  public final void setData(int i, byte[] v) {
    int o = a.alloc((v.length + 7) / 8);
    System.arraycopy(v, 0, a.buf.array(), o * 8, v.length);
    a.buf.putLong(c + 8 * i, o | (long) v.length << 32);
  }

  public final Object a(L f, int i, Object def, int defOffset) {
    long w = a.buf.getLong(c + 8 * i);
    if (w == 0) {
      T t = f.a();
      w = a.alloc(t.a + t.b) | (long) t.a << 32 | (long) t.b << 48;
      a.buf.putLong(c + 8 * i, w);
    }
    int o = (int) w, dw = (int) (w >>> 32) & 0xffff;
    return f.a(a, o * 8, (o + dw) * 8, dw * 8, (short) (w >>> 48));
  }
}
