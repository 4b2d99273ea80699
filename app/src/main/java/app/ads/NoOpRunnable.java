/*
 * Runnable that does nothing; InterstitialAdManager.show uses its single instance as the default
 * action.
 */
package app.ads;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
