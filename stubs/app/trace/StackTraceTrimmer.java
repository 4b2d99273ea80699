// Stand-in for Crashlytics' stack-trace trimming strategy under this code's name: the served firebase-crashlytics names its method getTrimmedStackTrace.
package app.trace;

/** Shortens a stack trace; a trimmer may return its argument itself. */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] trace);
}
