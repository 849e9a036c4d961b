/*
 * Loads the native library on class initialization, then returns the string one native function
 * produces.
 */
package com.microblink.hardware;

import natives.NativeLibraryLoader;

public class HardwareInfo {

    static {
        NativeLibraryLoader.load();
    }

    private static native String hardwareInfoNativeGet();

    public static String getHardwareInfo() {
        return hardwareInfoNativeGet();
    }

}
