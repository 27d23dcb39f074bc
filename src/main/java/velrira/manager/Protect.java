/*
 * Loads a native library when the class initializes and exposes one native method.
 */
package velrira.manager;

public class Protect {
    static {
        // The library must load before any call to classesInit0, or that call fails to link.
        System.loadLibrary("kadyanprotect");
    }

    public static native void classesInit0(int i);
}
