// Stand-in for the struct-message runtime the schema classes sit on: own code, from its callers.
package org.a;

// A blob read from a message.
public final class X {
  private final byte[] v;

  X(byte[] v) { this.v = v; }

  public byte[] a() { return v; }
}
