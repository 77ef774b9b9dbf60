package report;

import android.util.Log;

/** Reports an error that the SDK caught and went on from. */
public class ErrorReporter {

    private static final String TAG = "COM-ErrorReporter";

    public static void report(Throwable throwable) {
        Log.e(TAG, "caught: " + throwable, throwable);
    }
}
