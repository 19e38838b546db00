// Stand-in for the struct-message runtime the schema classes sit on: own code, from its callers.
package org.a;

// The blob factory: R reads a blob pointer as an X when handed U.a.
public final class U {
  public static final U a = new U();

  private U() {
  }
}
