// Stand-in for the struct-message runtime the schema classes sit on: own code, from its callers.
package org.a;

// A struct's size: data words and pointer count.
public final class T {
  public final short a, b;

  public T(short a, short b) {
    this.a = a;
    this.b = b;
  }
}
