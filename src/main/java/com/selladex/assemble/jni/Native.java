/*
 * Loads native-lib when the class initializes; getThreeDesKey returns key bytes from it.
 */
package com.selladex.assemble.jni;

public class Native {
    static {
        System.loadLibrary("native-lib");
    }

    public static native byte[] getThreeDesKey();
}
