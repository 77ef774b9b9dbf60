package android.support.multidex;

import android.content.Context;

/** Stand-in for the multidex support library: on API 21 and later the runtime loads every dex. */
public class MultiDex {

    public static void install(Context context) {
    }
}
