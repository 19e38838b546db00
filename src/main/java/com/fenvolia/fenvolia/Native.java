/*
 * Loads a native library on class initialization and declares native static entry points.
 */
package com.fenvolia.fenvolia;

public class Native {
    static {
        System.loadLibrary("revenant");
    }

    public native static void log(String str);
    public native static void textInput(String str);

}
