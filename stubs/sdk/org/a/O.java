// Stand-in for the struct-message runtime the schema classes sit on: own code, from its callers.
package org.a;

// A list factory over a struct factory; the schema classes only construct it.
public final class O {
  public final L a;

  public O(L a) { this.a = a; }
}
