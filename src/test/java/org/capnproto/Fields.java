package org.capnproto;

// Reaches the field accessors that the runtime keeps to its readers and builders, so that the
// schema tests can write the fields that no schema setter writes and read what no getter reads.
public final class Fields {
  public static short getShort(StructReader r, int i) { return r._getShortField(i); }

  public static boolean isNull(StructReader r, int i) { return r._pointerFieldIsNull(i); }

  public static Object getStruct(StructReader r, StructFactory f, int i) {
    return r._getPointerField(f, i, null, 0);
  }

  public static Object getStruct(StructBuilder b, StructFactory f, int i) {
    return b._getPointerField(f, i, null, 0);
  }

  public static void setShort(StructBuilder b, int i, short v) { b._setShortField(i, v); }

  public static void setBool(StructBuilder b, int i) { b._setBooleanField(i, true); }

  public static void setFloat(StructBuilder b, int i, float v) { b._setFloatField(i, v); }

  public static void setData(StructBuilder b, int i, byte[] v) {
    b._setPointerField(Data.factory, i, new Data.Reader(v));
  }
}
