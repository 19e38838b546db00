// Stand-in for the struct-message runtime the schema classes sit on: own code, from its callers.
package org.a;

// A struct type: makes its builder, its reader, and tells its size.
public abstract class L {
  public abstract Object a(G s, int data, int ptrs, int size, short count);

  public abstract Object a(H s, int data, int ptrs, int size, short count, int limit);

  public abstract T a();
}
