// Stand-in for Play Core's task internals (Play Core 1.x is not served): a one-shot signal a waiting thread blocks on.
package signals;

import java.util.concurrent.CountDownLatch;

public final class CompletionSignal {
    private final CountDownLatch latch = new CountDownLatch(1);

    public CompletionSignal(int kind) {
    }

    public void signal() {
        latch.countDown();
    }

    /** Blocks until signal() has been called. */
    public void waitForCompletion() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
