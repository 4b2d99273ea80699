/*
 * Callback with a single onStateChanged method that takes no arguments.
 */
package app.overlay;

public interface StateListener {
    void onStateChanged();
}
