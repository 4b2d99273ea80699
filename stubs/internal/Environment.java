// Stand-in for the mobile-ads SDK, which is not served: its environment with the error reporter.
package internal;

import android.util.Log;

public final class Environment {
    public static final Environment INSTANCE = new Environment();

    public final ErrorReporter errorReporter = new ErrorReporter();

    public static final class ErrorReporter {
        /** Reports an SDK error: here it is only logged. */
        public void report(Throwable error, String message) {
            Log.w("Ads", message, error);
        }
    }
}
