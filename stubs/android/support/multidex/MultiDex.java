// Stand-in for android.support.multidex.MultiDex (not served): the JVM loads every class from the class path, nothing to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    /**
     * Empty here; the library loads secondary dex files on old Android.
     */
    public static void install(Context context) {
    }
}
